/*
 * Builds a rounded white card in code: the message above a single button with the confirm text,
 * 280 dp wide, on a transparent window. The caller's listener is attached to the button unchanged
 * and the dialog does not close itself on a click, so that listener is expected to dismiss it.
 */
package com.cyverio.widgetlibrary.dialog;

import com.cyverio.widgetlibrary.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with one button; the caller's listener decides what the button does. It can't be
 * closed with back or outside taps, so the button is the way out.
 */
public class OneButtonInfoDialog extends Dialog {

    public OneButtonInfoDialog(Context context, String message, View.OnClickListener onButtonClick) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps don't close it, so the button's listener has to call dismiss.
        setCancelable(false);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels, for example 40 at density 2; the bottom padding uses half of it.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15);
        messageView.setTextColor(0xFF333333);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        TextView button = new TextView(context);
        button.setText(R.string.confirm);
        button.setTextSize(16);
        button.setTextColor(0xFF3F7CF0);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding / 2, 0, padding / 2);
        // No dismiss is added around the caller's listener.
        button.setOnClickListener(onButtonClick);
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            // Makes the window background transparent so the card's rounded corners show instead
            // of a square frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
