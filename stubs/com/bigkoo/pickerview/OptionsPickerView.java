/* Stand-in for the bigkoo PickerView library's OptionsPickerView: a bottom dialog with one wheel
 * of the options given to setPicker; submit reports the index chosen. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> options;
    private NumberPicker wheel;

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Only one option list is taken here. The library also accepts second and third lists that
     * drive linked wheels, and their indices reach onOptionsSelect where this stub always sends
     * zeros.
     */
    public void setPicker(List<T> options) {
        this.options = options;
    }

    @Override
    void addWheels(LinearLayout row) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        wheel = wheel(row, 0, labels.length - 1);
        wheel.setDisplayedValues(labels);
    }

    @Override
    void onSubmit(View v) {
        listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
    }

    public static class Builder {
        private final OptionsPickerView picker;

        public Builder(Context context, OnOptionsSelectListener listener) {
            picker = new OptionsPickerView(context, listener);
        }

        public Builder setCancelText(String text) {
            picker.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            picker.submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            picker.titleText = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            picker.titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            picker.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            picker.submitColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return picker;
        }
    }
}
