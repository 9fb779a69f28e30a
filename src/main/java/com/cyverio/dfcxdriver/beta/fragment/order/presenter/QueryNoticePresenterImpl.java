package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryNoticeView;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the home page notice; the view gets the "notice" entry, or null when there is none (the
 * bar hides). A reply that cannot be read, a server error or a failed request (with
 * CallbackHandler.ERROR_CODE) goes to queryNoticeFail.
 */
public class QueryNoticePresenterImpl extends HelperUtil implements IQueryNoticePresenter {

    private IQueryNoticeView mView;

    @Override
    public void viewAttach(IQueryNoticeView view) {
        mView = view;
    }

    @Override
    public void viewDetach() {
        mView = null;
    }

    @Override
    public void queryNotice() {
        getApi().queryHomeNotice(getPreferenceHelper().getToken(), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (mView != null) {
                    try {
                        mView.queryNoticeSuccess(ParseUtil.parseHomeNotice(response));
                    } catch (JSONException e) {
                        mView.queryNoticeFail(ERROR_CODE, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (mView != null) {
                    mView.queryNoticeFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (mView != null) {
                    mView.queryNoticeFail(ERROR_CODE, t.getMessage());
                }
            }
        });
    }
}
