package com.cyverio.menusetting.driver.holder;

import android.view.View;

/**
 * Single-method interface, so an implementation can be passed as a lambda.
 */
public interface OnCheckDoubleClick {
    /**
     * 当防抖点击事件后回调
     *
     * @param v 防抖的view
     */
    void onCheckDoubleClick(View v);
}
