/*
 * A TextView that handles its own touches and forwards each action, with the raw Y, to a
 * VoiceOnTouchListener, marking real events with isUp true. handleUpFalse lets the owner end a
 * press early with a synthetic ACTION_UP marked false; the finger's later real ACTION_UP is then
 * swallowed.
 */
package com.cyverio.imlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class VoiceTextView extends TextView implements View.OnTouchListener {

    private VoiceOnTouchListener voiceOnTouchListener;
    private boolean isHandlerUp;

    public VoiceTextView(Context context) {
        super(context);
        initListener();
    }

    public VoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public VoiceTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    private void initListener() {
        this.setOnTouchListener(this);
    }
    
    /**
     * True while the latest touch event was DOWN or MOVE, meaning the finger is still on the view.
     */
    private boolean down;

    public void setVoiceOnTouchListener(VoiceOnTouchListener voiceOnTouchListener) {
        this.voiceOnTouchListener = voiceOnTouchListener;
    }
    
    public void handleUpFalse() {
        // Set even when no press is active; it stays set until the next real ACTION_UP, which is
        // then dropped.
        isHandlerUp = true;
        if (voiceOnTouchListener != null && down) {
            voiceOnTouchListener.onTouch(this, MotionEvent.ACTION_UP, 0, false);
        }
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            down = true;
        } else {
            down = false;
        }
        // Runs after down is updated, so a swallowed release still clears it.
        if (isHandlerUp && event.getAction() == MotionEvent.ACTION_UP) {
            isHandlerUp = false;
            return true;
        }
        if (voiceOnTouchListener != null) {
            // ACTION_CANCEL is forwarded here with isUp true as well.
            return voiceOnTouchListener.onTouch(arg0, event.getAction(), event.getRawY(), true);
        }
        return true;
    }

    /**
     * 按住说话 listener，用于通知聊天主界面的touch事件
     */
    public interface VoiceOnTouchListener {
        boolean onTouch(View v, int action, float y, boolean isUp);
    }
}
