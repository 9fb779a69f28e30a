/*
 * Contract for loading home page messages and handing them to an IQueryMessageView.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryMessageView;

public interface IQueryMessagePresenter extends IBasePresenter<IQueryMessageView> {
    void queryMessage();
}
