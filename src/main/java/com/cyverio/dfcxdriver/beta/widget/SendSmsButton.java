/*
 * A Chronometer used as a resend-code button. Each tick lowers a remaining-seconds count and shows
 * waitSendText with that count while the button is disabled. At zero it shows sendAgainText,
 * re-enables itself, stops and notifies the OnTimeCompleteListener. initTime or restart(long) set
 * the count and start ticking, and restart() repeats the last total.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.cyverio.dfcxdriver.beta.R;

/**
 * 发送短信验证 ，不可点击
 *
 */

@SuppressLint("AppCompatCustomView")
public class SendSmsButton extends Chronometer{

    private OnTimeCompleteListener mListener;

    /**
     * 下次请求的时间
     */
    private long mNextTime = 0;
    /**
     * 初始化时总时间
     */
    private long mTime;




    private String waitSendText = "%ss重发";

    private String sendAgainText = "重新发送";

    /**
     * 计时回调，每次递减剩余时间
     */
    Chronometer.OnChronometerTickListener listener=new Chronometer.OnChronometerTickListener() {

        @Override
        public void onChronometerTick(Chronometer chronometer) {
            if(mNextTime<=0){
                stop();
                if (mListener != null) {
                    mListener.onTimeComplete();
                }
                mNextTime=0;
                updateTimeText();
            }else{
                mNextTime--;
                updateTimeText();
            }
        }
    } ;


    public SendSmsButton(Context context) {
        super(context);
        setOnChronometerTickListener(listener);
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(listener);
    }



    /**
     * 获取验证码触发开始倒计时
     *
     */
    public void restart(long time) {
        // -1 means reuse the last total from mTime. If no total was ever set, mTime is 0 and the
        // first tick ends the countdown at once. The text is not refreshed here, so it changes on
        // the first tick.
        if(time==-1){
            mNextTime=mTime;
        }else{
            mNextTime=time;
            mTime=time;
        }

        start();
    }


    /**
     * 获取验证码触发开始倒计时
     *
     */
    public void restart() {
        restart(-1);
    }

    /**
     * 设置回调接口
     */
    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.mListener = listener;
    }


    /**
     * 初始化时间
     * @param time  时间 秒
     */
    public void initTime(long time){
        // Unlike restart, shows the starting count immediately, before the first tick. For
        // example, 60 fills waitSendText with "60".
        mNextTime=time;
        mTime=time;
        updateTimeText();
        start();
    }

    /**
     * 更新对应时间
     */
    private void updateTimeText(){
        if(mNextTime!=0) {
            String text = String.format(waitSendText, String.valueOf(mNextTime));
            setText(text);
            setEnabled(false);
            setTextColor(getResources().getColor(R.color.black_resms));
        }else {
            setText(sendAgainText);
            setEnabled(true);
            setTextColor(getResources().getColor(R.color.theme));
        }
    }


    /**
     * Its %s placeholder receives the remaining count as a string. The new text appears from the
     * next update.
     */
    public void setWaitSendText(String waitSendText) {
        this.waitSendText = waitSendText;
    }

    public void setSendAgainText(String sendAgainText) {
        this.sendAgainText = sendAgainText;
    }

    /**
     * 获取是否可以重新发送验证码
     * @return  true 可以重新发送
     */
    public boolean isCanSendSms(){
        // Also true before any countdown has started, since mNextTime begins at 0.
        return mNextTime==0;
    }

    public interface OnTimeCompleteListener {
        /**
         * 倒计时结束，用来提示改变状态
         */
        void onTimeComplete();
    }



}
