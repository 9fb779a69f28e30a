/*
 * Callbacks for changing the work status and for querying car status; each failure path carries an
 * error code and message.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.view;

public interface IUpdateWorkStatusView {
    //更新工作状态
    void updateWorkStatusSucceed(int workStatus);

    void updateWorkStatusFail(int code, int workStatus, String msg);

    void queryCarStatusSucceed(int workStatus, String msg);

    void queryCarStatusFail(int code, String msg);
}
