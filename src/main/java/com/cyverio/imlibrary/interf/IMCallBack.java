package com.cyverio.imlibrary.interf;

import com.tencent.TIMCallBack;

/**
 * Every method has an empty body, so subclasses override only the results they need.
 */
public abstract class IMCallBack<T> implements TIMCallBack {
    /**
     * 成功回调
     */
    public void onSuccess() {
    }

    /**
     * 成功回调
     *
     * @param data 成功回调的数据
     */
    public void onSuccess(T data) {
    }

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    public void onError(int code, String desc) {
    }

}
