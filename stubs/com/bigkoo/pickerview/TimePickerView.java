/* Stand-in for the bigkoo PickerView library's TimePickerView: a bottom dialog with year and
 * month wheels (and a day wheel for YEAR_MONTH_DAY) kept inside the range given; submit reports
 * the date chosen, at midnight. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    /**
     * Only two layouts exist here, with no hour, minute or second wheels, so the submitted date
     * always falls at midnight. The library also offers layouts with time wheels.
     */
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private Type type = Type.YEAR_MONTH_DAY;
    private Calendar start;
    private Calendar end;
    private Calendar date = Calendar.getInstance();
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    void addWheels(LinearLayout row) {
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1);
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31);
        }
        NumberPicker.OnValueChangeListener clamp = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                clamp();
            }
        };
        year = wheel(row, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        month = wheel(row, 1, 12);
        year.setOnValueChangedListener(clamp);
        month.setOnValueChangedListener(clamp);
        if (type == Type.YEAR_MONTH_DAY) {
            day = wheel(row, 1, 31);
        }
        year.setValue(date.get(Calendar.YEAR));
        clamp();
        month.setValue(date.get(Calendar.MONTH) + 1);
        clamp();
        if (day != null) {
            day.setValue(date.get(Calendar.DAY_OF_MONTH));
        }
    }

    /** Narrows the month and day wheels to the range and the month's length. */
    private void clamp() {
        int y = year.getValue();
        month.setMinValue(y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        if (day != null) {
            int m = month.getValue();
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(y, m - 1, 1);
            boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
            boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
            day.setMinValue(startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
            day.setMaxValue(endMonth ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    void onSubmit(View v) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year.getValue(), month.getValue() - 1, day == null ? 1 : day.getValue());
        listener.onTimeSelect(chosen.getTime(), v);
    }

    public static class Builder {
        private final TimePickerView picker;

        public Builder(Context context, OnTimeSelectListener listener) {
            picker = new TimePickerView(context, listener);
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            picker.start = start;
            picker.end = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            picker.date = date;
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

        public Builder setType(Type type) {
            picker.type = type;
            return this;
        }

        public TimePickerView build() {
            return picker;
        }
    }
}
