/*
 * Builds, but does not show, a toast whose whole view is a rounded, coloured TextView with white
 * text. Each public kind only picks a colour, and the two-argument forms use Toast.LENGTH_SHORT;
 * every overload ends in custom, so the look is changed in one place.
 */
package com.cyverio.widgetlibrary.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts coloured by kind: error red, warning orange, info blue, success green. The caller shows
 * the returned toast.
 */
public class Toasty {

    /**
     * ARGB colours with full alpha, used as the rounded background fill.
     */
    private static final int ERROR_COLOR = 0xFFD50000;
    private static final int WARNING_COLOR = 0xFFFFA900;
    private static final int INFO_COLOR = 0xFF3F51B5;
    private static final int SUCCESS_COLOR = 0xFF388E3C;

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, ERROR_COLOR, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, WARNING_COLOR, duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, INFO_COLOR, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, SUCCESS_COLOR, duration);
    }

    /**
     * Sizes are in dp scaled by screen density; setTextSize(15) uses the TextView default unit,
     * scaled pixels.
     */
    private static Toast custom(Context context, CharSequence message, int color, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        // 12 dp top and bottom and twice that left and right, e.g. 36 and 72 px at density 3.
        int padding = (int) (12 * density);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        textView.setBackground(background);

        // The TextView is the toast's entire view, so the coloured pill replaces any default toast
        // layout.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(textView);
        return toast;
    }
}
