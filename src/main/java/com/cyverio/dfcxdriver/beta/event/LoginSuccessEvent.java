/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.cyverio.dfcxdriver.beta.event;

public class LoginSuccessEvent {//登录成功
    public LoginSuccessEvent() {

    }
}
