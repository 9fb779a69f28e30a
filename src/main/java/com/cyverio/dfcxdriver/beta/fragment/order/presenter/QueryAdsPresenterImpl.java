/*
 * Fetches the home page ads with the saved token and passes the parsed list, or a failure, to the
 * attached view. Replies that arrive after viewDetach are dropped.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryAdsView;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the home page ads; the view gets the "list" entries (empty when there is none). A reply
 * that cannot be read, a server error or a failed request (with CallbackHandler.ERROR_CODE) goes
 * to queryAdsFail.
 */
public class QueryAdsPresenterImpl extends HelperUtil implements IQueryAdsPresenter {

    /**
     * Read when each reply fires, not when queryAds was called; it is null after viewDetach.
     */
    private IQueryAdsView mView;

    @Override
    public void viewAttach(IQueryAdsView view) {
        mView = view;
    }

    @Override
    public void viewDetach() {
        mView = null;
    }

    @Override
    public void queryAds() {
        getApi().queryAds(getPreferenceHelper().getToken(), new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (mView != null) {
                    // A parse error on a successful reply becomes a failure with ERROR_CODE, so
                    // the view sees one outcome per request.
                    try {
                        mView.queryAdsSuccess(ParseUtil.parseHomeAds(response));
                    } catch (JSONException e) {
                        mView.queryAdsFail(ERROR_CODE, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (mView != null) {
                    mView.queryAdsFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // super runs before the view check, so the base handler sees every outcome even
                // when no view is attached.
                super.onFailure(t);
                if (mView != null) {
                    // Throwable.getMessage can return null, so queryAdsFail must accept a null
                    // message.
                    mView.queryAdsFail(ERROR_CODE, t.getMessage());
                }
            }
        });
    }
}
