/*
 * Presenter contract for IAliXiaoHaoView that adds one query keyed by order, with defaultNum as
 * the fallback number for the view.
 */
package com.cyverio.dfcxdriver.beta.activity.order.presenter;

import com.cyverio.dfcxdriver.beta.activity.order.view.IAliXiaoHaoView;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IBasePresenter;

public interface IAliXiaoHaoPresenter extends IBasePresenter<IAliXiaoHaoView> {
    void queryAliXiaoHao(String orderID, long time, int type, String defaultNum);
}
