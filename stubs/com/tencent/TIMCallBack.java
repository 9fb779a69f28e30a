/* Stand-in for Tencent IM's TIMCallBack (a chat server call's outcome). */
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
