/*
 * Callbacks a view implements to learn the outcome of each step of running an order: handling it,
 * arriving at the start, arriving at the end (which returns a CarBill), heading to the end point,
 * and loading the current cost or the cost details. Each step except the current-cost query also
 * has a failure callback carrying a code and a message.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.view;

import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;

public interface IOrderExecuteView {
    void handleOrderSucceed();

    void handleOrderFail(int code, String msg);

    void arrivedStartSucceed();

    void arrivedStartFail(int code, String msg);

    void arrivedEndSucceed(CarBill carBill);

    void arrivedEndFail(int code, String msg);

    /*-------------------查看当前费用---------------------*/

    //获取当前费用成功
    void getCurrentCostSucceed(OrderTripInfo orderTripInfo);

    /*-------------------查看当前费用---------------------*/

    /**************************订单详情开始**************************/

    //获取订单详情
    void getOrderCostDetailSucceed(CarBill carBill);

    void getOrderCostDetailFail(int code, String msg);

    /**************************订单详情结束**************************/

    //接到前往下单结束地点指令的更新成功
    void gotoEndSucceed();

    //接到前往下单结束地点指令的更新失败
    void gotoEndFail(int code, String msg);
}
