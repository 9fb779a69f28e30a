package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IUpdateWorkStatusView;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;

import org.json.JSONObject;

/**
 * Sends the driver's new work status with the last saved position (-1, -1 when none is saved).
 * The view gets the status it asked for, on success and on failure alike; a failed request
 * reports CallbackHandler.ERROR_CODE. Both views take the status first, then the code.
 */
public class UpdateWorkStatusPresenterImpl extends HelperUtil implements IUpdateWorkStatusPresenter {

    private IUpdateWorkStatusView mView;

    @Override
    public void viewAttach(IUpdateWorkStatusView view) {
        mView = view;
    }

    @Override
    public void viewDetach() {
        mView = null;
    }

    @Override
    public void updateWorkStatus(final int workStatus) {
        double lat = -1;
        double lng = -1;
        LatLng driverLatLng = AndyUtils.getDriverLatLng(getPreferenceHelper());
        if (driverLatLng != null) {
            lat = driverLatLng.latitude;
            lng = driverLatLng.longitude;
        }
        getApi().updateDriverWorkStatus(getPreferenceHelper().getToken(), getDBHelper().getDriver().getPhone(),
                workStatus, lat, lng, new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        if (mView != null) {
                            mView.updateWorkStatusSucceed(workStatus);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // For 44000 (the car is taken) the message is the other driver as JSON.
                        if (mView != null) {
                            mView.updateWorkStatusFail(workStatus, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        if (mView != null) {
                            mView.updateWorkStatusFail(workStatus, ERROR_CODE, t.getMessage());
                        }
                    }
                });
    }
}
