/*
 * View callbacks for the SMS code request: one for success, and one that carries an error code and
 * message.
 */
package com.cyverio.dfcxdriver.beta.activity.order.view;

public interface ILoginView {

    void getSmsCodeSuccess();

    void getSmsCodeFail(int errCode, String errMsg);
}
