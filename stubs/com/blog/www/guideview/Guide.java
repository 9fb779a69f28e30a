/* Stand-in for the GuideView library's Guide: a dimmed layer over the screen with the guide's
 * own view placed just below the target view; a tap anywhere dismisses it. */
package com.blog.www.guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final View mTarget;
    private final View mContent;
    private FrameLayout mLayer;

    public Guide(View target, View content) {
        mTarget = target;
        mContent = content;
    }

    public void show(Activity activity) {
        if (mLayer != null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        int[] rootAt = new int[2];
        int[] targetAt = new int[2];
        root.getLocationInWindow(rootAt);
        mTarget.getLocationInWindow(targetAt);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = targetAt[0] - rootAt[0];
        params.topMargin = targetAt[1] - rootAt[1] + mTarget.getHeight();
        mLayer = new FrameLayout(activity);
        // The dim layer covers the target as well. The library's mask leaves a clear cut-out over
        // the target view.
        mLayer.setBackgroundColor(0xA0000000);
        mLayer.addView(mContent, params);
        mLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(mLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void dismiss() {
        if (mLayer != null) {
            ((ViewGroup) mLayer.getParent()).removeView(mLayer);
            mLayer.removeView(mContent);
            mLayer = null;
        }
    }
}
