package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.fragment.order.view.IOrderExecuteView;

/**
 * The trip steps of one order. Each reports to the view's matching Succeed or Fail method.
 */
public interface IOrderExecutePresenter extends IBasePresenter<IOrderExecuteView> {
    //预约单开始出发
    void handleOrder(long mOrderId, int llPayType);

    //到达上车点
    void arrivedStart(long mOrderId, int llPayType);

    //乘客上车，前往目的地
    void gotoEnd(long mOrderId, int llPayType);

    //到达终点，结束行程
    void arrivedEnd(long mOrderId, int llPayType);

    void getOrderCostDetail(long mOrderId, int llPayType);

    void getCurrentCost(long orderId, int carType);
}
