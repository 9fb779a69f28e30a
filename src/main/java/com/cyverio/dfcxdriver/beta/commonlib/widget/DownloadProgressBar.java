/*
 * Draws itself in onDraw from two fields: a progress that setProgress clamps and a paused flag
 * that toggle flips. Each change calls invalidate to redraw. toggle only changes the label and
 * leaves the download itself alone.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download bar of the update dialog: fills with the progress (0 to 100) and shows the percentage,
 * or that the download is paused; toggle switches between running and paused.
 */
public class DownloadProgressBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private float mProgress;
    private boolean mPaused;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(0xFFDDE6F8);
        mProgressPaint.setColor(0xFF3F7CF0);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Scaled pixels make the text follow the user's font-size setting.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void toggle() {
        mPaused = !mPaused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius gives fully rounded ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // The same rect is reused for the fill: width 300 and progress 40 fill up to x = 120.
        mRect.right = getWidth() * mProgress / 100f;
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        // Past half, the fill lies under the centred text, so the text turns white; below that it
        // stays blue over the pale track.
        mTextPaint.setColor(mProgress > 50 ? Color.WHITE : 0xFF3F7CF0);
        String text = mPaused ? "已暂停" : String.format("%.1f%%", mProgress);
        // ascent is negative, so subtracting the mean of descent and ascent centres the glyphs
        // vertically.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, mTextPaint);
    }
}
