/* Stand-in for Tencent IM's TIMMessageStatus. */
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
