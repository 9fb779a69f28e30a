/*
 * Builds a full-screen popup in code: a translucent black frame with a centred 240 dp white image
 * square. A tap anywhere on the frame dismisses it. The activity is kept only so show can anchor
 * to its decor view.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Shows a QR code image over a dimmed screen; a tap anywhere closes it. The caller draws the code
 * into getIv_show_qr before show.
 */
public class QRPopupWindow extends PopupWindow {

    private final Activity mActivity;
    private final ImageView mIvShowQr;

    public QRPopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity = activity;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x99000000);
        mIvShowQr = new ImageView(activity);
        mIvShowQr.setBackgroundColor(Color.WHITE);
        // 240 dp in pixels, e.g. 720 px at density 3.
        int size = (int) (240 * activity.getResources().getDisplayMetrics().density);
        root.addView(mIvShowQr, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        // Being focusable, with outside touches and a background drawable, lets the back key and
        // outside taps dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ImageView getIv_show_qr() {
        return mIvShowQr;
    }

    public void show() {
        // Anchored to the decor view, so this must be called once the activity's window is
        // attached.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
