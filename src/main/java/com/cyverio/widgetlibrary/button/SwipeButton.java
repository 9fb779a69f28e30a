/*
 * Builds a swipe-to-confirm control: a track holding a centered label and a right-hand label, with
 * a knob over the track's left edge that the user drags rightward. A touch listener widens the
 * knob to follow the finger and fades the labels. On release the knob either animates back to its
 * resting width or stretches across the track and enters LOADING. The caller then reports the
 * outcome with toggleSuccess or toggleFail, which shows that state's style for one second before
 * the knob retracts to NORMAL. Every state change goes through setButtonState, which swaps the
 * knob's background and right-hand image and may notify an OnStateChangeListener.
 */
package com.cyverio.widgetlibrary.button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverio.widgetlibrary.R;

public class SwipeButton extends RelativeLayout {

    /**
     * Label centered inside the track; its alpha fades while the knob is dragged and returns to 1
     * when the knob retracts or completes.
     */
    private TextView centerText;
    /**
     * Label pinned to the track's right edge with 16dp end padding; it fades together with
     * centerText.
     */
    private TextView rightTextView;
    /**
     * Track layout, added before the knob in init, so the knob draws over it.
     */
    private ViewGroup background;
    /**
     * The draggable knob: a drag widens this view rather than moving it, and its right-hand
     * compound drawable shows the current state's image.
     */
    private TextView swipeButtonInner;

    private int backgroundResId;
    /**
     * Per-state knob backgrounds and images; setButtonState picks the pair for the new state, and
     * any state not set in XML falls back to the normal pair.
     */
    private int normalBackground;
    private int swipeBackground;
    private int loadingBackground;
    private int successBackground;
    private int failBackground;

    private Drawable normalDrawable;
    private Drawable swipeDrawable;
    private Drawable loadingDrawable;
    private Drawable successDrawable;
    private Drawable failDrawable;

    /**
     * Resting width and left offset of the knob, captured on the first ACTION_MOVE. Zero means not
     * yet measured, so initialX is read again on every move while the knob sits at x 0.
     */
    private int initialWidth;
    private int initialX;
    /**
     * Knob layout params, shared by setButtonSize and the touch handler, which both change and
     * reapply this same object.
     */
    private ViewGroup.LayoutParams params;
    private ViewGroup.LayoutParams bgLayoutParams;

    /**
     * True while moveButtonBack runs; the touch listener swallows every event until the end
     * listener clears it.
     */
    private boolean isMoveBack;
    // Fraction of the total width the button must reach on release to complete the swipe
    private float minCompleteValues = 0.6f;

    /**
     * Holds one of the five constants below. The touch listener ignores input in LOADING, SUCCESS
     * and FAIL.
     */
    private int currentState;

    /**
     * 初始状态
     */
    public static final int NORMAL = 0;
    /**
     * The initial_state XML attribute is read as an int and stored directly, so its values must
     * match these constants.
     */
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int FAIL = 3;
    /**
     * Entered on the first ACTION_MOVE of a drag and left on release or when the finger returns
     * over the resting knob.
     */
    public static final int SWIPE = 4;

    /**
     * Called from setButtonState only when its invoke flag is set: on drag start, on entering
     * LOADING, on toggleSuccess or toggleFail, and when moveButtonBack finishes. Returns to NORMAL
     * during a drag or partway through a retraction are silent.
     */
    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    private OnStateChangeListener onStateChangeListener;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Makes the knob a square of the given pixel size. It has no effect outside NORMAL, where the
     * knob's width is driven by a drag or an animation.
     */
    public SwipeButton setButtonSize(int buttonSize) {
        if (currentState != NORMAL)
            return this;
        if (params == null) {
            params = swipeButtonInner.getLayoutParams();
        }
        params.width = buttonSize;
        params.height = buttonSize;
        swipeButtonInner.setLayoutParams(params);
        return this;
    }

    /**
     * Sets the track height in pixels; like setButtonSize, it applies only in NORMAL.
     */
    public SwipeButton setBackgroundHeight(int backgroundHeight) {
        if (currentState != NORMAL)
            return this;
        if (bgLayoutParams == null) {
            bgLayoutParams = background.getLayoutParams();
        }
        bgLayoutParams.height = backgroundHeight;
        background.setLayoutParams(bgLayoutParams);
        return this;
    }

    public SwipeButton setCenterText(String text) {
        centerText.setText(text);
        return this;
    }

    public String getCenterText() {
        return centerText.getText().toString();
    }

    public SwipeButton setCenterTextColor(int color) {
        centerText.setTextColor(color);
        return this;
    }

    /**
     * The size is in sp, the unit TextView.setTextSize(float) uses.
     */
    public SwipeButton setCenterTextSize(float sizeSp) {
        centerText.setTextSize(sizeSp);
        return this;
    }

    public SwipeButton setRightText(String text) {
        rightTextView.setText(text);
        return this;
    }

    public SwipeButton setRightTextColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    public SwipeButton setRightTextSize(float sizeSp) {
        rightTextView.setTextSize(sizeSp);
        return this;
    }

    public SwipeButton setBackground(int resId) {
        this.backgroundResId = resId;
        background.setBackgroundResource(backgroundResId);
        return this;
    }

    /**
     * Each set...StateStyle method stores a state's knob background and image. It applies them at
     * once only when that state is current; otherwise setButtonState applies them the next time
     * that state is entered.
     */
    public SwipeButton setNormalStateStyle(int bgResId, int drawableResId) {
        this.normalBackground = bgResId;
        this.normalDrawable = getResources().getDrawable(drawableResId);
        if (currentState == NORMAL) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(normalDrawable);
        }
        return this;
    }

    public SwipeButton setSwipeStateStyle(int bgResId, int drawableResId) {
        this.swipeBackground = bgResId;
        this.swipeDrawable = getResources().getDrawable(drawableResId);
        if (currentState == SWIPE) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(swipeDrawable);
        }
        return this;
    }

    public SwipeButton setLoadingStateStyle(int bgResId, int drawableResId) {
        this.loadingBackground = bgResId;
        this.loadingDrawable = getResources().getDrawable(drawableResId);
        if (currentState == LOADING) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(loadingDrawable);
        }
        return this;
    }

    public SwipeButton setSuccessStateStyle(int bgResId, int drawableResId) {
        this.successBackground = bgResId;
        this.successDrawable = getResources().getDrawable(drawableResId);
        if (currentState == SUCCESS) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(successDrawable);
        }
        return this;
    }

    public SwipeButton setFailStateStyle(int bgResId, int drawableResId) {
        this.failBackground = bgResId;
        this.failDrawable = getResources().getDrawable(drawableResId);
        if (currentState == FAIL) {
            swipeButtonInner.setBackgroundResource(bgResId);
            setRightDrawable(failDrawable);
        }
        return this;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * Reads the XML attributes, then builds the view tree: the track with its two labels first,
     * then the knob, and finally the touch listener.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwipeButton);
        backgroundResId = ta.getResourceId(R.styleable.SwipeButton_swipe_background, 0);
        // Dimensions come back in pixels. px2sp converts them because setTextSize(float) expects
        // sp, and a missing size yields 0, which falls back to 12sp below.
        float centerTextSize = px2sp(ta.getDimension(R.styleable.SwipeButton_inner_text_size, 0), context);
        CharSequence centerText = ta.getText(R.styleable.SwipeButton_inner_text);
        int centerTextColor = ta.getColor(R.styleable.SwipeButton_inner_text_color, Color.WHITE);
        float rightTextSize = px2sp(ta.getDimension(R.styleable.SwipeButton_right_text_size, 0), context);
        CharSequence rightText = ta.getText(R.styleable.SwipeButton_right_text);
        int rightTextColor = ta.getColor(R.styleable.SwipeButton_right_text_color, Color.WHITE);
        int currentState = ta.getInt(R.styleable.SwipeButton_initial_state, 0);
        float backgroundHeight = ta.getDimension(R.styleable.SwipeButton_swipe_background_height, 0);
        float buttonSize = ta.getDimension(R.styleable.SwipeButton_button_size, 0);
        normalBackground = ta.getResourceId(R.styleable.SwipeButton_button_default_background, 0);
        // Per-state backgrounds default to the normal background when not given.
        swipeBackground = ta.getResourceId(R.styleable.SwipeButton_button_swipe_background, normalBackground);
        loadingBackground = ta.getResourceId(R.styleable.SwipeButton_button_loading_background, normalBackground);
        successBackground = ta.getResourceId(R.styleable.SwipeButton_button_success_background, normalBackground);
        failBackground = ta.getResourceId(R.styleable.SwipeButton_button_fail_background, normalBackground);
        int normalDrawableResId = ta.getResourceId(R.styleable.SwipeButton_button_default_image, 0);
        // Per-state images likewise default to the normal image.
        int swipeDrawableResId = ta.getResourceId(R.styleable.SwipeButton_button_swipe_image, normalDrawableResId);
        int loadingDrawableResId = ta.getResourceId(R.styleable.SwipeButton_button_loading_image, normalDrawableResId);
        int successDrawableResId = ta.getResourceId(R.styleable.SwipeButton_button_success_image, normalDrawableResId);
        int failDrawableResId = ta.getResourceId(R.styleable.SwipeButton_button_fail_image, normalDrawableResId);
        normalDrawable = getResources().getDrawable(normalDrawableResId);
        swipeDrawable = getResources().getDrawable(swipeDrawableResId);
        loadingDrawable = getResources().getDrawable(loadingDrawableResId);
        successDrawable = getResources().getDrawable(successDrawableResId);
        failDrawable = getResources().getDrawable(failDrawableResId);
        // Recycled once every attribute has been read; the TypedArray must not be used after this.
        ta.recycle();

        background = new RelativeLayout(context);
        background.setBackgroundResource(backgroundResId);
        LayoutParams layoutParams;
        // A zero height means the attribute was absent, so the track fills the control; either way
        // it is centered.
        if (backgroundHeight != 0) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) backgroundHeight);
        } else {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(background, layoutParams);

        this.centerText = new TextView(context);
        this.centerText.setGravity(Gravity.CENTER);
        this.centerText.setText(centerText);
        this.centerText.setTextColor(centerTextColor);
        if (centerTextSize != 0) {
            this.centerText.setTextSize(centerTextSize);
        } else {
            this.centerText.setTextSize(12);
        }
        LayoutParams textParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        background.addView(this.centerText, textParams1);

        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView.setText(rightText);
        rightTextView.setTextColor(rightTextColor);
        if (rightTextSize != 0) {
            rightTextView.setTextSize(rightTextSize);
        } else {
            rightTextView.setTextSize(12);
        }
        LayoutParams textParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        background.addView(rightTextView, textParams2);
        rightTextView.setPadding(0, 0, dip2px(context, 16), 0);

        swipeButtonInner = new TextView(context);
        // Stored before the branches below because setRightDrawable reads currentState to choose
        // the knob's padding.
        this.currentState = currentState;
        // Any state other than NORMAL starts with the knob spanning the full width, as after a
        // completed swipe. Such a knob has no measured resting width until moveButtonBack restores
        // WRAP_CONTENT.
        if (currentState == LOADING) {
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams1.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(loadingBackground);
            setRightDrawable(loadingDrawable);
            addView(swipeButtonInner, layoutParams1);
        } else if (currentState == SWIPE) {
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams1.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(successBackground);
            setRightDrawable(successDrawable);
            addView(swipeButtonInner, layoutParams1);
        } else if (currentState == SUCCESS) {
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams1.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(successBackground);
            setRightDrawable(successDrawable);
            addView(swipeButtonInner, layoutParams1);
        } else if (currentState == FAIL) {
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams1.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(failBackground);
            setRightDrawable(failDrawable);
            addView(swipeButtonInner, layoutParams1);
        } else {
            // NORMAL: the knob wraps its content, with its height taken from button_size when that
            // is set.
            LayoutParams layoutParams1;
            if (buttonSize != 0) {
                layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) buttonSize);
            } else {
                layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams1.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
            swipeButtonInner.setBackgroundResource(normalBackground);
            setRightDrawable(normalDrawable);
            addView(swipeButtonInner, layoutParams1);
        }

        setOnTouchListener(getButtonTouchListener());
    }

    /**
     * Drives the drag gesture. DOWN is accepted only at or left of the knob's right edge, MOVE
     * resizes the knob to follow the finger, and UP decides between retracting and completing.
     */
    private View.OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event without acting on it, so no drag can start
                // during LOADING, SUCCESS, FAIL or a retraction.
                if (currentState == LOADING || currentState == SUCCESS || currentState == FAIL || isMoveBack)
                    return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Rest geometry is captured lazily on the first move rather than in init,
                        // where nothing has been laid out yet and widths read as 0.
                        if (initialX == 0) {
                            initialX = (int) swipeButtonInner.getX();
                        }
                        if (initialWidth == 0) {
                            initialWidth = swipeButtonInner.getWidth();
                        }
                        if (params == null) {
                            params = swipeButtonInner.getLayoutParams();
                        }
                        // Each move that finds the state is not SWIPE notifies the listener. While
                        // the finger stays over the resting knob, the NORMAL check below resets
                        // the state, so such moves switch SWIPE, then NORMAL, again.
                        if (currentState != SWIPE) {
                            setButtonState(SWIPE, true);
                        }
                        // Growing: the finger is right of the knob's edge and still inside the
                        // control, so the width becomes the finger's offset from initialX.
                        // Example: initialX 0, control 800, a 120px knob and the finger at 300
                        // give width 300.
                        if (event.getX() > initialX + swipeButtonInner.getWidth() && event.getX() < getWidth()) {
                            // Returns before the fade and shrink steps when the offset would be
                            // below the resting width.
                            if (event.getX() - initialX < initialWidth) {
                                return true;
                            }
                            params.width = (int) (event.getX() - initialX);
                            swipeButtonInner.setLayoutParams(params);
                        }
                        // Labels fade linearly over the first half of the control. With width 800
                        // and initialX 0, a finger at 200 gives alpha 1 - 200/400 = 0.5, reaching
                        // 0 at 400.
                        if (event.getX() - initialX <= getWidth() / 2) {
                            centerText.setAlpha(1 - (event.getX() * 1.0f - initialX * 1.0f) / (getWidth() * 1.0f / 2));
                            rightTextView.setAlpha(1 - (event.getX() * 1.0f - initialX * 1.0f) / (getWidth() * 1.0f / 2));
                        }
                        // Shrinking: the finger has moved back inside the knob but is still past
                        // its resting width, so the width follows it down.
                        if (event.getX() < swipeButtonInner.getWidth() + initialX && event.getX() > initialWidth + initialX) {
                            params.width = (int) (event.getX() - initialX);
                            swipeButtonInner.setLayoutParams(params);
                        }
                        // Returns to NORMAL without notifying once the finger is within the
                        // resting width and the knob already has its resting width.
                        if (event.getX() - initialX <= initialWidth && params.width == initialWidth) {
                            setButtonState(NORMAL, false);
                        }
                        // Keeps the knob from shrinking below its resting width. This runs after
                        // the NORMAL check, so the move that first clamps leaves the state at
                        // SWIPE until the next move.
                        if (event.getX() <= initialWidth + initialX) {
                            params.width = initialWidth;
                            swipeButtonInner.setLayoutParams(params);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Completes when the knob's right edge passes minCompleteValues of the
                        // control width. With width 800 the threshold is 480, so an edge at 500
                        // completes and an edge at 480 retracts.
                        if (swipeButtonInner.getX() + swipeButtonInner.getWidth() <= getWidth() * minCompleteValues) {
                            moveButtonBack(0);
                        } else {
                            // The target width getWidth() - 2 * initialX leaves the same margin on
                            // the right as the knob has on the left.
                            setBtnWidth(swipeButtonInner.getWidth(), getWidth() - 2 * initialX, true);
                        }
                        return false;
                    case MotionEvent.ACTION_DOWN:
                        // Accepts the press only when it lands at or left of the knob's right
                        // edge; a press further right is left unconsumed by this listener.
                        return !isTouchOutsideInitialPosition(event, swipeButtonInner);
                    default:
                        return false;
                }
                return true;
            }
        };
    }

    /**
     * Retracts the knob to its resting width after startDelay ms, restores label alpha, then ends
     * in NORMAL with a notification. isMoveBack blocks touches for the whole run, including the
     * delay.
     */
    private void moveButtonBack(long startDelay) {
        isMoveBack = true;
        final ValueAnimator positionAnimator = ValueAnimator.ofInt(swipeButtonInner.getWidth(), initialWidth);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) positionAnimator.getAnimatedValue();
                // The first frame's value is the start width, so the state turns NORMAL silently
                // as the shrink begins. After a delay, SUCCESS or FAIL styling therefore stays
                // visible until then, and the end listener sets NORMAL again with notification.
                if (swipeButtonInner.getWidth() == value)
                    setButtonState(NORMAL, false);
                ViewGroup.LayoutParams params = swipeButtonInner.getLayoutParams();
                params.width = value;
                swipeButtonInner.setLayoutParams(params);
            }
        });
        final ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(centerText, "alpha", 1);
        final ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(rightTextView, "alpha", 1);
        // Only the width animation gets a 200ms duration; the alpha animators keep their default.
        positionAnimator.setDuration(200);
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(alphaAnimator1, alphaAnimator2, positionAnimator);
        set1.setStartDelay(startDelay);
        set1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A knob that started outside NORMAL was never measured at rest, so it takes its
                // content's width again.
                if (initialWidth == 0) {
                    ViewGroup.LayoutParams params = swipeButtonInner.getLayoutParams();
                    params.width = LayoutParams.WRAP_CONTENT;
                    swipeButtonInner.setLayoutParams(params);
                }
                setButtonState(NORMAL, true);
                isMoveBack = false;
            }
        });
        set1.start();
    }

    /**
     * The initialWidth parameter hides the field and is the start width here, not the knob's
     * resting width. Labels are reset to full alpha at once, then the width animates over 300ms;
     * when open is true, the end enters LOADING with notification.
     */
    private void setBtnWidth(int initialWidth, int finalWidth, final boolean open) {
        final ValueAnimator positionAnimator = ValueAnimator.ofInt(initialWidth, finalWidth);
        positionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = swipeButtonInner.getLayoutParams();
                params.width = (int) positionAnimator.getAnimatedValue();
                swipeButtonInner.setLayoutParams(params);
            }
        });
        centerText.setAlpha(1);
        rightTextView.setAlpha(1);
        positionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (open) {
                    setButtonState(LOADING, true);
                } else {
                    setButtonState(NORMAL, false);
                }
            }
        });
        positionAnimator.setDuration(300);
        positionAnimator.start();
    }

    /**
     * Acts only in LOADING: shows the success style with a notification, then retracts the knob
     * after one second.
     */
    public void toggleSuccess() {
        if (currentState != LOADING) {
            return;
        }
        setButtonState(SUCCESS, true);
        moveButtonBack(1000);
    }

    /**
     * Same flow as toggleSuccess, using the fail style.
     */
    public void toggleFail() {
        if (currentState != LOADING) {
            return;
        }
        setButtonState(FAIL, true);
        moveButtonBack(1000);
    }

    /**
     * The parameter hides the field. The field is written before styling because setRightDrawable
     * reads it to pick padding, and the listener runs before the new background and image are
     * applied.
     */
    private void setButtonState(int currentState, boolean invoke) {
        this.currentState = currentState;
        if (onStateChangeListener != null && invoke)
            onStateChangeListener.onStateChange(currentState);
        switch (currentState) {
            case NORMAL:
                swipeButtonInner.setBackgroundResource(normalBackground);
                setRightDrawable(normalDrawable);
                break;
            case SWIPE:
                swipeButtonInner.setBackgroundResource(swipeBackground);
                setRightDrawable(swipeDrawable);
                break;
            case LOADING:
                swipeButtonInner.setBackgroundResource(loadingBackground);
                setRightDrawable(loadingDrawable);
                break;
            case SUCCESS:
                swipeButtonInner.setBackgroundResource(successBackground);
                setRightDrawable(successDrawable);
                break;
            case FAIL:
                swipeButtonInner.setBackgroundResource(failBackground);
                setRightDrawable(failDrawable);
                break;
        }
    }

    /**
     * Disabling removes the knob from layout with GONE rather than INVISIBLE and disables the
     * track view.
     */
    public void setButtonEnable(boolean enable) {
        if (enable) {
            swipeButtonInner.setVisibility(View.VISIBLE);
        } else {
            swipeButtonInner.setVisibility(View.GONE);
        }
        background.setEnabled(enable);
    }

    /**
     * Swaps the knob's right-hand compound drawable, stopping the old one and starting the new one
     * when they are frame animations.
     */
    private void setRightDrawable(Drawable drawable) {
        if (swipeButtonInner.getCompoundDrawables()[2] instanceof AnimationDrawable) {
            ((AnimationDrawable) swipeButtonInner.getCompoundDrawables()[2]).stop();
        }
        // setCompoundDrawables uses the bounds as given, so they are set to the drawable's minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        swipeButtonInner.setCompoundDrawables(null, null, drawable, null);

        // The knob gets 16dp side padding while resting or dragging. In other states it spans the
        // control and equal side padding centers the image: width 800 with a 48px image gives 376
        // on each side.
        if (currentState == NORMAL || currentState == SWIPE) {
            swipeButtonInner.setPadding(dip2px(getContext(), 16), 0, dip2px(getContext(), 16), 0);
        } else {
            swipeButtonInner.setPadding((int) ((getWidth() * 1f - drawable.getMinimumWidth()) / 2), 0, (int) ((getWidth() * 1f - drawable.getMinimumWidth()) / 2), 0);
        }
        Log.d("CurrentState", "=====>" + currentState);
        if (swipeButtonInner.getCompoundDrawables()[2] instanceof AnimationDrawable) {
            ((AnimationDrawable) swipeButtonInner.getCompoundDrawables()[2]).start();
        }
    }

    /**
     * Both coordinates are in this view's space, since the knob is a direct child and the listener
     * is attached to this view.
     */
    private boolean isTouchOutsideInitialPosition(MotionEvent event, View button) {
        return event.getX() > button.getX() + button.getWidth();
    }

    /**
     * Divides by scaledDensity, so 24px at a scale of 2 becomes 12sp.
     */
    private float px2sp(float pxValue, Context context) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 5dp at density 1.5 is 7.5, which
     * becomes 8.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
