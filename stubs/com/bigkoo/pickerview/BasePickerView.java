/* Stand-in for the bigkoo PickerView library's shared base: a dialog at the bottom of the screen
 * with a cancel button, a title and a submit button over a row of wheels (NumberPickers). */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    final Context context;
    CharSequence cancelText;
    CharSequence submitText;
    CharSequence titleText = "";
    int titleColor = 0xFF000000;
    int cancelColor = 0xFF666666;
    int submitColor = 0xFF333333;
    private Dialog dialog;

    BasePickerView(Context context) {
        this.context = context;
        cancelText = context.getText(android.R.string.cancel);
        submitText = context.getText(android.R.string.ok);
    }

    /** Adds this picker's wheels to the row. */
    abstract void addWheels(LinearLayout row);

    /** Reports the wheels' values; v is the submit button. */
    abstract void onSubmit(View v);

    public void show() {
        if (dialog == null) {
            // This stub always opens a Dialog. The library by default lays the picker into the
            // activity's decor view, and uses a Dialog only when it is asked to.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(0xFFFFFFFF);
            LinearLayout bar = new LinearLayout(context);
            TextView cancel = button(bar, cancelText, cancelColor, Gravity.START);
            button(bar, titleText, titleColor, Gravity.CENTER);
            TextView submit = button(bar, submitText, submitColor, Gravity.END);
            content.addView(bar);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            addWheels(row);
            content.addView(row);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onSubmit(v);
                }
            });
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(LinearLayout bar, CharSequence text, int color, int gravity) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(gravity);
        bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /**
     * The wheels here are the platform's NumberPicker. The library draws its own wheel view, with
     * its own look and scrolling.
     */
    NumberPicker wheel(LinearLayout row, int min, int max) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        row.addView(wheel);
        return wheel;
    }
}
