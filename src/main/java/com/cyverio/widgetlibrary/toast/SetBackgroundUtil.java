/*
 * Sets a view's background drawable, replacing whatever background it had.
 */
package com.cyverio.widgetlibrary.toast;

import android.graphics.drawable.Drawable;
import android.view.View;

public class SetBackgroundUtil {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
