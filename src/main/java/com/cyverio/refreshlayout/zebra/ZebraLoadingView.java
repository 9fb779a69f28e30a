/*
 * Builds the loading view from a ZebraProgressBar sized by the viewWidth and viewHeight
 * attributes, which default to 0. It registers itself as the bar's draw listener, so the ZebraView
 * arrives only after the bar's first draw and is then added centered on top. start and stop just
 * forward to the bar.
 */
package com.cyverio.refreshlayout.zebra;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyverio.refreshlayout.R;

public class ZebraLoadingView extends RelativeLayout implements ZebraProgressBar.OnDrawListener {

    private ZebraProgressBar progressBar;
    private float width;
    private float height;

    public ZebraLoadingView(Context context) {
        this(context, null);
    }

    public ZebraLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZebraLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyLoadingView);
        width = a.getDimension(R.styleable.MyLoadingView_viewWidth, 0);
        height = a.getDimension(R.styleable.MyLoadingView_viewHeight, 0);
        a.recycle();
        init();
    }

    private void init() {
        progressBar = new ZebraProgressBar(getContext(), width, height);
        progressBar.setOnDrawListener(this);
        progressBar.invalidate();
        addView(progressBar);
    }

    @Override
    public void onDrawFinish(ZebraView zebraView, float radius) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Fits the ZebraView's fixed width to 65% of the value the bar passed. Example: radius
        // 97.5 and width 1200 give a scale of about 0.053.
        double scale = 0.65 * radius / zebraView.getCustomWidth();
        zebraView.setScaleX((float) scale);
        zebraView.setScaleY((float) scale);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(zebraView, layoutParams);
    }

    public void start() {
        progressBar.start();
    }

    public void stop() {
        progressBar.stop();
    }

}
