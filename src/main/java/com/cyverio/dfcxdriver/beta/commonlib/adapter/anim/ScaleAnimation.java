/*
 * Supplies two animators that scale an item view's x and y from 0.5 to 1. The caller plays them,
 * and the view scales about its pivot, which by default is its center.
 */
package com.cyverio.dfcxdriver.beta.commonlib.adapter.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Item grows from half size to full size.
 */
public class ScaleAnimation implements BaseAnimation {

    private static final float DEFAULT_SCALE_FROM = 0.5f;

    @Override
    public Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", DEFAULT_SCALE_FROM, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", DEFAULT_SCALE_FROM, 1f);
        return new Animator[]{scaleX, scaleY};
    }
}
