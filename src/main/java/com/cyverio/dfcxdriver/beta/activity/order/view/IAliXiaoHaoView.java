/*
 * Callbacks a view implements to receive the driver, customer and xiaoHao numbers, or an error
 * code and message.
 */
package com.cyverio.dfcxdriver.beta.activity.order.view;

public interface IAliXiaoHaoView {
    void queryAliXiaoHaoSuccess(String driverPhone, String customerPhone, String xiaoHao);

    void queryAliXiaoHaoFail(int error, String message);
}
