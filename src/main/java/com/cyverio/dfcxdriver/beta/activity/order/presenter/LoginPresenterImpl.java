/*
 * Requests an SMS code for a phone number and reports the outcome to an attached ILoginView. The
 * anonymous CallbackHandler calls the base handler first. Then, if mView is still set, it maps
 * success to getSmsCodeSuccess and both failure paths to getSmsCodeFail.
 */
package com.cyverio.dfcxdriver.beta.activity.order.presenter;

import com.cyverio.dfcxdriver.beta.activity.order.view.ILoginView;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;

import org.json.JSONObject;

public class LoginPresenterImpl extends HelperUtil implements ILoginPresenter {

    private ILoginView mView;

    @Override
    public void viewAttach(ILoginView view) {
        mView = view;
    }

    @Override
    public void viewDetach() {
        mView = null;
    }

    @Override
    public void getSmsCode(String phoneNumber) {
        getApi().smsCode(phoneNumber, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                if (mView != null) {
                    mView.getSmsCodeSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                if (mView != null) {
                    mView.getSmsCodeFail(code, msg);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                if (mView != null) {
                    // A transport failure carries no server code, so it is reported with code -1
                    // and the throwable's message, which may be null.
                    mView.getSmsCodeFail(-1, error.getMessage());
                }
            }
        });
    }
}
