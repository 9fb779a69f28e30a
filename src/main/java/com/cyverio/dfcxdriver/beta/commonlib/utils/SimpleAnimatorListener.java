/*
 * Implements every Animator.AnimatorListener callback as an empty method. A subclass then
 * overrides only the callbacks it needs, such as end or cancel, and the others do nothing.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.animation.Animator;

/**
 * Animator.AnimatorListener with empty methods: override only what is needed.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
