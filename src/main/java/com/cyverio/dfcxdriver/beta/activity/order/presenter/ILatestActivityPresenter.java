/*
 * Presenter contract for ILatestActivityView that adds a request for the latest activities of the
 * given type string.
 */
package com.cyverio.dfcxdriver.beta.activity.order.presenter;

import com.cyverio.dfcxdriver.beta.activity.order.view.ILatestActivityView;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IBasePresenter;

public interface ILatestActivityPresenter extends IBasePresenter<ILatestActivityView> {
    void getLatestActivity(String type);
}
