/*
 * Contract for loading the home page notice and handing it to an IQueryNoticeView.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryNoticeView;

public interface IQueryNoticePresenter extends IBasePresenter<IQueryNoticeView> {
    void queryNotice();
}
