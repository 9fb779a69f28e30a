/* Stand-in for Tencent IM's TIMValueCallBack (a chat server call's outcome with its value). */
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T data);
}
