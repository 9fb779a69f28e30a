/*
 * Turns a Chronometer into a resend button that counts down one step per tick. While the count is
 * above zero the button is disabled and shows the waiting text; at zero it is enabled and shows
 * the resend text. initTime or restart sets the count and starts ticking, and the tick listener
 * stops the chronometer and notifies mListener.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.cyverio.dfcxdriver.beta.R;

public class SendVoiceSmsButton extends Chronometer {

    private OnTimeCompleteListener mListener;
    /**
     * Remaining ticks; zero means sending is allowed.
     */
    private long mNextTime = 0;
    /**
     * Last countdown length, reused by restart().
     */
    private long mTime;

    /**
     * Needs exactly one %s, which receives the remaining count.
     */
    private String waitSendText = "%ss后重发";
    private String sendAgainText = "再次获取";

    public SendVoiceSmsButton(Context context) {
        super(context);
        setOnChronometerTickListener(listener);
    }

    public SendVoiceSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(listener);
    }

    Chronometer.OnChronometerTickListener listener = new OnChronometerTickListener() {

        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // With initTime(3), ticks show 2, 1, then 0 with the resend text, and only the
            // following tick stops and fires the listener. A negative count stops at once and is
            // reset to 0.
            if (mNextTime <= 0) {
                stop();
                if (mListener != null)
                    mListener.onTimeComplete();
                mNextTime = 0;
                updateTimeText();
            } else {
                mNextTime--;
                updateTimeText();
            }
        }
    };

    // -1 restarts with the last countdown length
    public void restart(long factor) {
        // Text is not refreshed here, so the old text stays until the first tick.
        if (factor == -1) {
            mNextTime = mTime;
        } else {
            mNextTime = factor;
            mTime = factor;
        }
        start();
    }

    public void restart() {
        restart(-1);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    public static interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    public void initTime(long time) {
        mNextTime = time;
        mTime = time;
        updateTimeText();
        start();
    }

    private void updateTimeText() {
        if (mNextTime != 0) {
            this.setText(String.format(waitSendText, String.valueOf(mNextTime)));
            this.setEnabled(false);
            this.setTextColor(this.getResources().getColor(R.color.black_resms));
        } else {
            this.setText(sendAgainText);
            this.setEnabled(true);
            this.setTextColor(this.getResources().getColor(R.color.white));
        }
    }

    public void setWaitSendText(String waitSendText) {
        this.waitSendText = waitSendText;
    }

    public void setSendAgainText(String sendAgainText) {
        this.sendAgainText = sendAgainText;
    }

    public boolean isCanSendSms() {
        // True as soon as the count hits zero, one tick before the listener fires.
        return mNextTime == 0;
    }
}
