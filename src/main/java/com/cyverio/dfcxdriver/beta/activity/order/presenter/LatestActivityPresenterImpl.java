/*
 * Fetches the latest activities from the server and shows them on an attached ILatestActivityView.
 * getLatestActivity sends the request only when the local database holds a driver, and it passes
 * the stored token and the type. QueryActionCallback then parses the reply with
 * ParseUtil.parseNewActivity and hands the list to the view if one is still attached. Errors and
 * failures go only to the CallbackHandler base, so the view hears nothing when a request fails.
 */
package com.cyverio.dfcxdriver.beta.activity.order.presenter;

import com.cyverio.dfcxdriver.beta.activity.order.view.ILatestActivityView;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.model.Favourable;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import java.util.List;

import org.json.JSONObject;

public class LatestActivityPresenterImpl extends HelperUtil implements ILatestActivityPresenter {

    /**
     * Package-private; null until viewAttach and again after viewDetach, and the callback checks
     * it before parsing.
     */
    ILatestActivityView latestActivityView;

    @Override
    public void getLatestActivity(String type) {
        if (getDBHelper().getDriver() != null) {//只有用户登录状态查询有没有最新活动.
            getApi().queryDriverActionCenter(getPreferenceHelper().getToken(), type, new QueryActionCallback());
        }
    }


    @Override
    public void viewAttach(ILatestActivityView view) {
        latestActivityView = view;
    }

    @Override
    public void viewDetach() {
        latestActivityView = null;
    }


    class QueryActionCallback extends CallbackHandler {
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // Any exception from parsing or from the view is caught and printed, so a bad reply
            // leaves the view as it was.
            try {
                if (latestActivityView != null) {
                    List<Favourable> favours = ParseUtil.parseNewActivity(response);
                    latestActivityView.showLatestActivity(favours);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
        }

        @Override
        public void onError(int errorCode, String error) {
            super.onError(errorCode, error);
        }
    }
}
