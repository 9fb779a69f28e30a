/* Stand-in for ARouter's Postcard (a request to open a screen by its route path): holds the path, the
   extras and the transition, and hands itself to the ARouter stand-in to navigate. */
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {

    private final String mPath;
    private final Bundle mExtras = new Bundle();
    private int mEnterAnim = -1;
    private int mExitAnim = -1;

    public Postcard(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public int getEnterAnim() {
        return mEnterAnim;
    }

    public int getExitAnim() {
        return mExitAnim;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            mExtras.putAll(bundle);
        }
        return this;
    }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
        return this;
    }

    public void navigation() {
        navigation(null);
    }

    public void navigation(Context context) {
        ARouter.getInstance().navigation(context, this);
    }
}
