/*
 * Builds a bottom sheet in code: a vertical root holds the item container and a cancel row.
 * setItems refills the container with one row per string, and each row's click passes its index to
 * the listener. The listener is read at click time, so it may be set before or after setItems.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices sliding up from the bottom, with a cancel row under it. Tapping a choice tells
 * the listener its position; the listener closes the dialog.
 */
public class BottomListDialog extends Dialog {

    /**
     * The dialog is passed so the handler can dismiss it; with no listener a tap does nothing and
     * the dialog stays open.
     */
    public interface OnItemClickListener {
        void onItemClick(BottomListDialog dialog, int position);
    }

    private final LinearLayout mItemLayout;
    private OnItemClickListener mListener;

    public BottomListDialog(Context context) {
        super(context);
        // Must run before setContentView, or the feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through the gaps between rows and in the band above cancel.
        root.setBackgroundColor(0xFFF2F2F2);
        mItemLayout = new LinearLayout(context);
        mItemLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItemLayout);
        TextView cancel = createRow(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8 dp in pixels, e.g. 24 px at density 3.
        cancelParams.topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        root.addView(cancel, cancelParams);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent background with bottom gravity and full width drops the default dialog
            // frame and spans the screen at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        // 14 dp of vertical padding, e.g. 42 px at density 3; there is no horizontal padding
        // because the text is centred.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        return row;
    }

    public void setItems(String[] items) {
        // Old rows are removed first, so repeated calls replace the list instead of appending to
        // it.
        mItemLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView row = createRow(getContext(), items[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(BottomListDialog.this, position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 1-pixel gap, not dp, above every row except the first shows the grey root as a
            // divider line.
            params.topMargin = i == 0 ? 0 : 1;
            mItemLayout.addView(row, params);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
