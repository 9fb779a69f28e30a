package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.fragment.order.view.IUpdateWorkStatusView;

public interface IUpdateWorkStatusPresenter extends IBasePresenter<IUpdateWorkStatusView> {
    /**
     * 1 goes on duty (出车), 0 goes off duty (收车).
     */
    void updateWorkStatus(int workStatus);
}
