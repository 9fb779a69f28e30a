/*
 * Shows a full-screen success dialog in which a background image and a message slide up from below
 * while fading in, and a confirm image follows 200 ms later. Closing plays that sequence in
 * reverse. setContent must be called before the dialog is first created, because onCreate copies
 * the text into the view only once. onStart measures the slide offset that both the entrance and
 * the exit animations use, and dismissWithAnimation closes the dialog only when the background's
 * slide-out ends.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.SimpleAnimatorListener;

public class SuccessDialog extends Dialog {
    /**
     * Bound to the main looper, so every queued animation step runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mIvBgConfirm;
    private ImageView mIvConfirm;
    /**
     * Slide distance in pixels, twice the background image's measured height; for example, a 120
     * px image gives 240, so the views start 240 px below their resting place.
     */
    private int mMoveHeight;
    private String mContent;
    private TextView mTvMsg;

    public SuccessDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void setContent(String content) {
        mContent = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success);
        mIvBgConfirm = findViewById(R.id.iv_bg_confirm);
        mIvConfirm = findViewById(R.id.iv_confirm);
        mTvMsg = findViewById(R.id.tv_msg);
        // The text is read only here, so a later setContent call does not change the shown
        // message.
        mTvMsg.setText(mContent);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Overrides the window size so the dialog covers the whole screen in both directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // measure(0, 0) passes UNSPECIFIED specs, so the image reports its natural height even
        // before layout has run.
        mIvBgConfirm.measure(0, 0);
        mMoveHeight = mIvBgConfirm.getMeasuredHeight() * 2;
        // Stays hidden until the delayed step, so it does not appear at rest before its own
        // animation starts.
        mIvConfirm.setVisibility(View.GONE);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(mIvBgConfirm, "translationY", mMoveHeight, 0f).setDuration(400).start();
                ObjectAnimator.ofFloat(mTvMsg, "translationY", mMoveHeight, 0f).setDuration(400).start();
                ObjectAnimator.ofFloat(mTvMsg, "alpha", 0f, 1f).setDuration(300).start();
            }
        });
        // The 200 ms delay staggers the confirm image behind the background and the message.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvConfirm.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(mIvConfirm, "translationY", mMoveHeight, 0f).setDuration(400).start();
                ObjectAnimator.ofFloat(mIvConfirm, "alpha", 0f, 1f).setDuration(300).start();
            }
        }, 200);
    }

    /**
     * Reverses onStart: the confirm image slides down and fades first, and 200 ms later the
     * background and message follow. The real dismiss happens when the background's 350 ms slide
     * ends, about 550 ms after this call.
     */
    public void dismissWithAnimation() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvConfirm, "translationY", 0f, mMoveHeight).setDuration(400);
                objectAnimator.addListener(new SimpleAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIvConfirm.setVisibility(View.GONE);
                    }
                });
                objectAnimator.start();
                ObjectAnimator.ofFloat(mIvConfirm, "alpha", 1f, 0f).setDuration(300).start();
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvBgConfirm, "translationY", 0f, mMoveHeight).setDuration(350);
                objectAnimator.addListener(new SimpleAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIvBgConfirm.setVisibility(View.GONE);
                        mTvMsg.setVisibility(View.GONE);
                        // Closes through the base Dialog dismiss only after the exit slide
                        // completes.
                        SuccessDialog.super.dismiss();
                    }
                });
                objectAnimator.start();
                // This fade ends at 300 ms, before the 350 ms slide, so the background is already
                // transparent when the dialog closes.
                ObjectAnimator.ofFloat(mIvBgConfirm, "alpha", 1f, 0f).setDuration(300).start();
                ObjectAnimator.ofFloat(mTvMsg, "translationY", 0f, mMoveHeight).setDuration(400).start();
                ObjectAnimator.ofFloat(mTvMsg, "alpha", 1f, 0f).setDuration(300).start();
            }
        }, 200);
    }
}
