/*
 * A guide overlay that inflates its own layout and, once shown, moves a gesture image downward in
 * an endless loop. All touches on the view are consumed and fed to a gesture detector. A fling
 * whose upward travel is under 50 pixels cancels the animation and hides the view.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;

public class NewOrderDemoView extends LinearLayout {

    /**
     * view的上下文对象
     */
    private Context mContext;

    /**
     * view的布局对象
     */
    private ViewGroup contentView;

    private GestureDetector mGestureDetector;

    //外部容器
    private LinearLayout customWhole;

    //手势
    private ImageView gestimage;
    private ObjectAnimator anim;


    public NewOrderDemoView(Context context) {
        super(context);
        init(context);
    }

    public NewOrderDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewOrderDemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        // With this as root the inflater attaches the layout and returns this view, so contentView
        // refers to the view itself.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.neworder_demo, this);

        customWhole = findViewById(R.id.customWhole);

        gestimage = findViewById(R.id.gest_image);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The detector is created after this listener is set, which works because touches
                // only arrive after init returns.
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //根据y方向滑动的距离，决定是否关闭引导
                if ((e1.getY() - e2.getY()) < 50) {
                    stop();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }

        });
    }

    public void show() {
        start();
    }

    public void start() {
        // Each call builds a new animator that moves the image from 0 to 85 dp downward over 1.5 s
        // and restarts from 0 forever; only the latest one is held in anim for stop to cancel.
        anim = ObjectAnimator.ofFloat(gestimage, "translationY", 0f, ScreenUtils.dip2px(mContext, 85));
        anim.setDuration(1500);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.start();
    }

    public void stop() {
        if (anim != null) {
            anim.cancel();
        }
        this.setVisibility(GONE);
    }
}
