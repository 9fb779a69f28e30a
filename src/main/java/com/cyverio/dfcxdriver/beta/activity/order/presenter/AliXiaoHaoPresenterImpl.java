/*
 * Presenter that asks the server, through getApi().aliXiaoHao, for the numbers tied to an order
 * and hands them to an attached IAliXiaoHaoView. The view is held in mView between viewAttach and
 * viewDetach, and every callback checks it for null, so a reply that arrives after detach is
 * dropped. On a complete reply the three fields go to the view. On a partial reply, an error code
 * or a transport failure, the caller's defaultNum is passed in all three places, so the view only
 * ever receives queryAliXiaoHaoSuccess.
 */
package com.cyverio.dfcxdriver.beta.activity.order.presenter;

import com.cyverio.dfcxdriver.beta.activity.order.view.IAliXiaoHaoView;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;

import org.json.JSONObject;

public class AliXiaoHaoPresenterImpl extends HelperUtil implements IAliXiaoHaoPresenter {

    /**
     * Set by viewAttach and cleared by viewDetach; null means there is no view to update.
     */
    private IAliXiaoHaoView mView;

    @Override
    public void viewAttach(IAliXiaoHaoView view) {
        mView = view;
    }

    @Override
    public void viewDetach() {
        mView = null;
    }

    @Override
    public void queryAliXiaoHao(String orderID, final long time, final int type, final String defaultNum) {
        // The anonymous callback reads mView when the reply arrives, not when the request is sent.
        // time and type are passed through unchanged.
        getApi().aliXiaoHao(orderID, time, type, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                // All three keys must be present. If any one is missing, the reply is handled the
                // same way as an error.
                if (response != null && response.has("customerPhone") && response.has("xiaohao") && response.has("driverPhone")) {
                    String driverPhone = response.optString("driverPhone", "");
                    String customerPhone = response.optString("customerPhone", "");
                    String xiaohao = response.optString("xiaohao", "");

                    if (mView != null) {
                        mView.queryAliXiaoHaoSuccess(driverPhone, customerPhone, xiaohao);
                    }
                } else {
                    if (mView != null) {
                        mView.queryAliXiaoHaoSuccess(defaultNum, defaultNum, defaultNum);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                if (mView != null) {
                    // A server error code still reports success to the view, with defaultNum for
                    // the driver, customer and xiaohao numbers.
                    mView.queryAliXiaoHaoSuccess(defaultNum, defaultNum, defaultNum);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                if (mView != null) {
                    mView.queryAliXiaoHaoSuccess(defaultNum, defaultNum, defaultNum);
                }
            }
        });
    }
}
