/*
 * Adapts the share SDK's platform callbacks into a simpler listener: a completed share calls the
 * overridable onSuccess hook, an error shows its message as an error toast, and a cancel is
 * ignored.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareListener implements PlatformActionListener {

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        this.onSuccess();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastUtils.error(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

    public void onSuccess() {
    }

}
