/*
 * Draws a vector logo: the path that PathParser builds from the logo_path string resource, filled
 * in one color. It always measures itself 1200 by 1200, and getCustomWidth exposes that width so a
 * parent can scale the view to fit.
 */
package com.cyverio.refreshlayout.zebra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cyverio.refreshlayout.R;

public class ZebraView extends View {

    private int color = 0xFF000000;
    /**
     * Field initializers run after the View constructor, so getResources is available here.
     */
    private final Path pathData = PathParser.createPathFromPathData(getResources().getString(R.string.logo_path));
    private int width = 1200, height = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZebraView(Context context) {
        this(context, null);
    }

    public ZebraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZebraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent's measure spec allowed with the fixed size.
        setMeasuredDimension(width, height);
    }

    public int getCustomWidth() {
        return width;
    }

    public int getCustomHeight() {
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(pathData, paint);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        // postInvalidate queues the redraw, so callers need not be on the UI thread.
        postInvalidate();
    }

}
