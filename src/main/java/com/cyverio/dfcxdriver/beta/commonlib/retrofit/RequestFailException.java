/*
 * A checked exception with an optional detail message, so callers must catch or declare it.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

/**
 * 说明:服务器请求失败<br>
 */
public class RequestFailException extends Exception{

    public RequestFailException() {
    }

    public RequestFailException(String detailMessage) {
        super(detailMessage);
    }
}
