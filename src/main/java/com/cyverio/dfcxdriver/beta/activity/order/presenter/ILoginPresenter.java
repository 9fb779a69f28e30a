/*
 * Presenter contract for ILoginView that adds one request for an SMS code for a phone number.
 */
package com.cyverio.dfcxdriver.beta.activity.order.presenter;

import com.cyverio.dfcxdriver.beta.activity.order.view.ILoginView;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IBasePresenter;

public interface ILoginPresenter extends IBasePresenter<ILoginView> {

    void getSmsCode(String phoneNumber);
}
