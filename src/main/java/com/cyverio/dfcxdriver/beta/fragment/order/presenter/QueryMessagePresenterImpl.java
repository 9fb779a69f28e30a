/*
 * Fetches the latest system messages for the home page with the saved token. It passes the parsed
 * entries, or a failure, to the view that is attached when the reply lands.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryMessageView;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the home page's latest system messages; the view gets the "messageList" entries (empty
 * when there is none). A reply that cannot be read, a server error or a failed request (with
 * CallbackHandler.ERROR_CODE) goes to queryMessageFail.
 */
public class QueryMessagePresenterImpl extends HelperUtil implements IQueryMessagePresenter {

    /**
     * Replaced by viewAttach and nulled by viewDetach; each callback reads it when it fires, not
     * when queryMessage was called.
     */
    private IQueryMessageView mView;

    @Override
    public void viewAttach(IQueryMessageView view) {
        mView = view;
    }

    @Override
    public void viewDetach() {
        mView = null;
    }

    @Override
    public void queryMessage() {
        getApi().queryHomeMessages(getPreferenceHelper().getToken(), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (mView != null) {
                    // The try covers both the parse and the success call, so a JSONException from
                    // selectDriverMessage becomes queryMessageFail with ERROR_CODE.
                    try {
                        mView.queryMessageSuccess(ParseUtil.selectDriverMessage(response));
                    } catch (JSONException e) {
                        mView.queryMessageFail(ERROR_CODE, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Each override calls super first, so the base handler does its work whether or
                // not a view is attached.
                super.onError(errorCode, errorMsg);
                if (mView != null) {
                    mView.queryMessageFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (mView != null) {
                    // The message comes from Throwable.getMessage and may be null.
                    mView.queryMessageFail(ERROR_CODE, t.getMessage());
                }
            }
        });
    }
}
