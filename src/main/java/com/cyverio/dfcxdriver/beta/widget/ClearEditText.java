/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text. A tap on that icon empties the field, and the view can also play a horizontal shake.
 * init runs from every constructor: it picks the icon and registers the view as its own focus and
 * text listener. onFocusChange and onTextChanged share the hasFoucs flag, so the icon tracks both
 * focus and content.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.DensityUtil;

/**
 * 防抖动和带删除功能的edittext
 * 在包含EditText的布局中设置shake动画，就动态左右抖动
 */

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * The icon is kept even while hidden so it can be put back into the right slot; it is sized
     * once in init.
     */
    private Drawable mClearDrawable;
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Uses the right drawable from XML if one was set, otherwise a built-in icon. It is given
     * explicit 16dp bounds because setCompoundDrawables draws with the bounds already set on each
     * drawable.
     */
    private void init() {
        // 获取右侧的控件
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.img_clean_black);
        }
        mClearDrawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 16), DensityUtil.dp2px(getContext(), 16));
        // Starts hidden; the icon appears only once focus arrives with non-empty text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only the x position is tested. It must fall between the start of the right
                // padding-plus-drawable area and the plain right padding. Example: width 300,
                // total right padding 40 and right padding 8 mean a release at x between 260 and
                // 292 clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                // Reads the live right slot, so taps do nothing while the icon is hidden.
                if (getCompoundDrawables()[2] != null) {
                    if (touchable) {
                        this.setText("");
                    }
                }
                break;
        }
        // The event is always passed on, so normal cursor and keyboard handling still run after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        // Only the right slot is replaced; the other three drawables are read back and kept.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes made while unfocused leave the icon hidden.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }


    /**
     * 晃动动画
     *
     * @param CycleTime 1秒钟晃动多少下
     * @return 晃动动画
     */
    public static Animation shakeAnimation(int CycleTime) {
        // Moves 0 to 10 pixels on x. CycleInterpolator repeats a sine wave CycleTime times over
        // the 1000 ms duration, so the view swings both ways around its start; 5 gives five shakes
        // in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTime));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
