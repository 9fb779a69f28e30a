/*
 * An unchecked NullPointerException subtype, thrown or passed on when a response arrives without a
 * body.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

/**
 * 说明:空响应异常<br>
 */
public class NullResponseException extends NullPointerException {

    public NullResponseException() {
    }

    public NullResponseException(String detailMessage) {
        super(detailMessage);
    }

}
