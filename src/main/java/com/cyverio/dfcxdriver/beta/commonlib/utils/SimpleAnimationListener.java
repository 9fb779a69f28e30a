package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty methods: override only what is needed.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
