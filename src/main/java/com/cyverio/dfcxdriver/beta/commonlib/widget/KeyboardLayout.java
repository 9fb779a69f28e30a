package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that tells when the soft keyboard shows or hides, seen as the window resizing
 * it: shorter than its full height by more than a fifth means the keyboard is up.
 */
public class KeyboardLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private onKybdsChangeListener mListener;
    private int mFullHeight;
    private boolean mKeyboardShown;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // A new width (rotation) starts the measuring of the full height over.
            mFullHeight = h;
        }
        mFullHeight = Math.max(mFullHeight, h);
        boolean shown = h < mFullHeight * 4 / 5;
        if (shown != mKeyboardShown) {
            mKeyboardShown = shown;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(shown ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
            }
        }
    }
}
