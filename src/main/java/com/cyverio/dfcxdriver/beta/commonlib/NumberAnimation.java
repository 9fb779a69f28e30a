/*
 * Animates a TextView from 0 to a value over one second, writing the prefix plus the value with
 * two decimals on each frame.
 */
package com.cyverio.dfcxdriver.beta.commonlib;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字滚动动画：金额从 0 滚动到目标值，显示为 前缀 + 两位小数
 */
public class NumberAnimation {
    private static final long DURATION = 1000;

    public static void animRefresh(final TextView textView, float value, final String prefix) {
        final DecimalFormat format = new DecimalFormat("0.00");
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For example, value 12.5 with prefix "+" shows "+0.00" rising to "+12.50". The
                // animated value is a Float, which DecimalFormat formats as a number.
                textView.setText(prefix + format.format(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
