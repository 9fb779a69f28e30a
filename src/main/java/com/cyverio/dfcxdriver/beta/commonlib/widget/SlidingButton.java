/*
 * Lays out three children in a FrameLayout: a centre text, a right text with a spinner, and the
 * thumb. The thumb is added last so it draws on top, and it moves only through translationX.
 * onInterceptTouchEvent takes every touch, onTouchEvent tracks a drag that began on the thumb, and
 * release either confirms or starts slideBack. mState gates touches: once confirmed, nothing moves
 * until setState returns it to STATE_NORMAL.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Slide-to-confirm button of the trip screen: a thumb at the left of a track is dragged right.
 * Only a drag that reaches the end of the track confirms: the thumb stays there, the state
 * becomes STATE_CONFIRMED and the listener hears it. A shorter drag springs back. setState puts
 * the thumb back (STATE_NORMAL) without telling the listener. On the right a text and a spinner
 * can show, e.g. the fee so far.
 */
public class SlidingButton extends FrameLayout {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_CONFIRMED = 2;

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    private final TextView mCenterText;
    private final LinearLayout mRightLayout;
    private final ProgressBar mRightLoadView;
    private final TextView mTvRight;
    private final TextView mThumb;

    private OnStateChangedListener mListener;
    private int mState = STATE_NORMAL;
    /**
     * True only for a gesture whose down landed on the thumb.
     */
    private boolean mDragging;
    /**
     * The touch x and the thumb's translation at the down, so each move adds the finger's offset
     * to where the thumb started.
     */
    private float mDownX;
    private float mDownThumbX;
    /**
     * Kept so that a new drag or setState can cancel a spring-back still running, which would
     * otherwise overwrite their position.
     */
    private ValueAnimator mBackAnimator;

    public SlidingButton(Context context) {
        this(context, null);
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable track = new GradientDrawable();
        track.setColor(0xFF3F7CF0);
        track.setCornerRadius(6 * density);
        setBackground(track);

        mCenterText = new TextView(context);
        mCenterText.setTextColor(Color.WHITE);
        mCenterText.setTextSize(17);
        mCenterText.setGravity(Gravity.CENTER);
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerParams.leftMargin = (int) (62 * density); // the thumb's place: its width and margins
        addView(mCenterText, centerParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightLayout.setPadding(0, 0, (int) (12 * density), 0);
        mRightLoadView = new ProgressBar(context);
        int loadSize = (int) (20 * density);
        // The spinner starts hidden, and so does the whole right layout; startRightLoadView and
        // setRightLayoutVisibility show them.
        mRightLoadView.setVisibility(GONE);
        mRightLayout.addView(mRightLoadView, new LinearLayout.LayoutParams(loadSize, loadSize));
        mTvRight = new TextView(context);
        mTvRight.setTextColor(Color.WHITE);
        mTvRight.setTextSize(13);
        mRightLayout.addView(mTvRight);
        mRightLayout.setVisibility(GONE);
        addView(mRightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mThumb = new TextView(context);
        mThumb.setText("»");
        mThumb.setTextSize(22);
        mThumb.setTextColor(0xFF3F7CF0);
        mThumb.setGravity(Gravity.CENTER);
        GradientDrawable thumb = new GradientDrawable();
        thumb.setColor(Color.WHITE);
        thumb.setCornerRadius(6 * density);
        mThumb.setBackground(thumb);
        // 3 dp margins keep the white thumb inside the blue track; maxThumbX subtracts them.
        int margin = (int) (3 * density);
        LayoutParams thumbParams = new LayoutParams((int) (56 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        thumbParams.setMargins(margin, margin, margin, margin);
        addView(mThumb, thumbParams);
    }

    /**
     * The centre text takes the track between the thumb's place and the right text, so the two
     * texts show apart.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The right layout is measured first so its width is known: 80 px wide makes the centre
        // text stop 80 px from the right, and GONE gives 0. Super then lays out with that margin.
        measureChild(mRightLayout, widthMeasureSpec, heightMeasureSpec);
        ((LayoutParams) mCenterText.getLayoutParams()).rightMargin =
                mRightLayout.getVisibility() == GONE ? 0 : mRightLayout.getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public void setCenterText(String text) {
        mCenterText.setText(text);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public void setRightLayoutVisibility(int visibility) {
        mRightLayout.setVisibility(visibility);
    }

    public void setTvRightVisibility(int visibility) {
        mTvRight.setVisibility(visibility);
    }

    public void startRightLoadView() {
        mRightLoadView.setVisibility(VISIBLE);
    }

    public void stopRightLoadView() {
        mRightLoadView.setVisibility(GONE);
    }

    /**
     * A pulsing center text that invites sliding.
     */
    public void setAnimEnabled(boolean enabled) {
        if (enabled) {
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.3f);
            pulse.setDuration(800);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            mCenterText.startAnimation(pulse);
        } else {
            mCenterText.clearAnimation();
        }
    }

    public void setState(int state) {
        mState = state;
        // Cancelled first, or a running spring-back would move the thumb after this call.
        if (mBackAnimator != null) {
            mBackAnimator.cancel();
        }
        // Confirmed puts the thumb at the far end and any other state puts it at the start;
        // maxThumbX is 0 before layout, so confirming then leaves it at the start.
        mThumb.setTranslationX(state == STATE_CONFIRMED ? maxThumbX() : 0);
    }

    private float maxThumbX() {
        LayoutParams params = (LayoutParams) mThumb.getLayoutParams();
        // The travel is the width minus the thumb and both margins: a 400 px track, a 168 px thumb
        // and 9 px margins give 214 px. It is never negative.
        return Math.max(0, getWidth() - mThumb.getWidth() - params.leftMargin - params.rightMargin);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every touch keeps the child TextViews from receiving them, so all gestures reach
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down means no further events of that gesture arrive, so a
        // confirmed or disabled button ignores touches.
        if (!isEnabled() || mState != STATE_NORMAL) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses the thumb's drawn position, its layout left plus translation,
                // so a thumb that is partly back can still be grabbed.
                float thumbLeft = mThumb.getLeft() + mThumb.getTranslationX();
                mDragging = event.getX() >= thumbLeft && event.getX() <= thumbLeft + mThumb.getWidth();
                mDownX = event.getX();
                mDownThumbX = mThumb.getTranslationX();
                // Grabbing the thumb during a spring-back stops the animation, and the finger
                // takes over from where the thumb is.
                if (mDragging && mBackAnimator != null) {
                    mBackAnimator.cancel();
                }
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // The start position plus the finger offset, clamped to 0..maxThumbX: from 0,
                    // moving 250 px on a 214 px track stops at 214.
                    float x = mDownThumbX + event.getX() - mDownX;
                    mThumb.setTranslationX(Math.max(0, Math.min(maxThumbX(), x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                // Only an up with the thumb clamped at the very end confirms. The maxThumbX > 0
                // check stops an unlaid-out view, where 0 >= 0, from confirming. A cancel always
                // springs back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && maxThumbX() > 0
                        && mThumb.getTranslationX() >= maxThumbX()) {
                    // The state changes before the listener runs, so a setState(STATE_NORMAL)
                    // called inside it takes effect.
                    mState = STATE_CONFIRMED;
                    if (mListener != null) {
                        mListener.onStateChanged(STATE_CONFIRMED);
                    }
                } else {
                    slideBack();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void slideBack() {
        // Animates from wherever the thumb is back to 0 over 200 ms.
        mBackAnimator = ValueAnimator.ofFloat(mThumb.getTranslationX(), 0);
        mBackAnimator.setDuration(200);
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mThumb.setTranslationX((float) animation.getAnimatedValue());
            }
        });
        mBackAnimator.start();
    }
}
