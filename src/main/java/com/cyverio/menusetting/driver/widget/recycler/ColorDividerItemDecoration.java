/*
 * getItemOffsets reserves one pixel below every item except the last, and onDraw paints that gap
 * in the given colour across the list's width, minus its horizontal padding. Both treat the last
 * adapter position, taken from the State's item count, as having no divider, so the gaps and the
 * lines stay in step.
 */
package com.cyverio.menusetting.driver.widget.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line of the given colour under every item of a vertical list but the last.
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_HEIGHT = 1;

    private final Paint mPaint = new Paint();

    public ColorDividerItemDecoration(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, last is 4: positions 0 to 3 get a 1 px bottom offset and position 4 gets
        // none. A view being removed reports NO_POSITION (-1), which is below last, so it still
        // gets a gap.
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        outRect.set(0, 0, 0, position < last ? DIVIDER_HEIGHT : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= last) {
                continue;
            }
            // Adding translationY keeps the line attached to its item while the item animates.
            float top = child.getBottom() + child.getTranslationY();
            // Drawn in onDraw, beneath the items, filling exactly the 1 px gap that getItemOffsets
            // reserved.
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, mPaint);
        }
    }
}
