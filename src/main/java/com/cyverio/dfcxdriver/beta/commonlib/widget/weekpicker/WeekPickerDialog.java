package com.cyverio.dfcxdriver.beta.commonlib.widget.weekpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the week of the given day and the weeks before it, newest first, for the past year; the
 * listener gets the week tapped.
 */
public class WeekPickerDialog extends DialogFragment {

    private static final int WEEK_COUNT = 52;

    public interface OnWeekSelectListener {
        void onWeekSelect(Week selectWeek);
    }

    private final List<Week> weeks = new ArrayList<>();
    private OnWeekSelectListener onWeekSelectListener;

    public void setOnWeekSelectListener(Calendar lastDay, OnWeekSelectListener listener) {
        onWeekSelectListener = listener;
        weeks.clear();
        Calendar day = Week.newCalendar();
        day.setTimeInMillis(lastDay.getTimeInMillis());
        for (int i = 0; i < WEEK_COUNT; i++) {
            weeks.add(new Week(day));
            day.add(Calendar.DAY_OF_MONTH, -7);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a restored dialog has no weeks. Its listener, set in code, is not restored either,
        // so a choice would reach no one: the restored dialog closes.
        if (weeks.isEmpty()) {
            dismissAllowingStateLoss();
        }
        String[] labels = new String[weeks.size()];
        for (int i = 0; i < weeks.size(); i++) {
            Week week = weeks.get(i);
            labels[i] = "第" + week.getWeekNum() + "周  " + week.getSelectWeekBeginAndEnd();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择周")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onWeekSelectListener != null) {
                            onWeekSelectListener.onWeekSelect(weeks.get(which));
                        }
                    }
                })
                .create();
    }
}
