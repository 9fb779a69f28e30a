/*
 * Settings screen for the face sign-in alarm, where a toggle turns it on or off and an options
 * picker chooses the after-time, in steps of 5 from 0 to 30. Both values are kept in the
 * preference helper. Each change saves the value and posts a FaceSignInAlarmChangeEvent so other
 * parts can react. onCreate builds the views, loads the stored values and then builds the picker,
 * which has to exist before the time row can be tapped.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.event.FaceSignInAlarmChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class FaceSignInAlarmActivity extends ActionBarActivity implements View.OnClickListener {
    private ToggleButton tgAlarm;
    private RelativeLayout rlAlarmOpen;
    private TextView tvAlarmTime;
    private RelativeLayout rlAlarmTime;
    private OptionsPickerView pvOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_sign_in_alarm);
        initView();
    }

    private void initView() {
        setDefaultBar(getString(R.string.title_face_sign_in_alarm));
        tgAlarm = findViewById(R.id.tg_alarm);
        rlAlarmOpen = findViewById(R.id.rl_alarm_open);
        rlAlarmOpen.setOnClickListener(this);
        tvAlarmTime = findViewById(R.id.tv_alarm_time);
        rlAlarmTime = findViewById(R.id.rl_alarm_time);
        rlAlarmTime.setOnClickListener(this);

        // The listener is attached before the toggle is set from preferences below. If that
        // setChecked call changes the toggle's state, it saves the same value back and posts an
        // event.
        tgAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPreferenceHelper().setFaceSignInAlarm(isChecked);
                EventUtil.sendEvent(new FaceSignInAlarmChangeEvent());
            }
        });

        // A stored time of 0 or less leaves the layout's own text in place, while a positive value
        // such as 15 is shown through the unit format string.
        int time = getPreferenceHelper().getFaceSignInAlarmAfterTime();
        if (getPreferenceHelper().getFaceSignInAlarmAfterTime() > 0) {
            tvAlarmTime.setText(String.format(getString(R.string.face_sign_in_alarm_how_long_unit), time));
        }

        if (getPreferenceHelper().getFaceSignInAlarm()) {
            tgAlarm.setChecked(true);
        } else {
            tgAlarm.setChecked(false);
        }

        initPicker();
    }

    private void initPicker() {
        List<String> time = new ArrayList<>();
        // Builds seven labels for 0, 5, 10, 15, 20, 25 and 30, and the select callback receives
        // the position in this list.
        for (int i = 0; i <= 30; i += 5) {
            time.add(String.format(getString(R.string.face_sign_in_alarm_how_long_unit), i));
        }

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Maps the picked position back to its value, so position 3 gives 15 and position
                // 0 gives 0.
                int time = options1 * 5;
                getPreferenceHelper().setFaceSignInAlarmAfterTime(time);
                tvAlarmTime.setText(String.format(getString(R.string.face_sign_in_alarm_how_long_unit), time));
                EventUtil.sendEvent(new FaceSignInAlarmChangeEvent());
            }
        }).setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setTitleText(getString(R.string.face_sign_in_alarm_how_long_dialog_title))
                .setTitleColor(getResources().getColor(R.color.black_87))
                .setCancelColor(getResources().getColor(R.color.black_54))
                .setSubmitColor(getResources().getColor(R.color.orange))
                .build();

        pvOptions.setPicker(time);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the row flips the stored flag, and setChecked also runs the toggle's listener
        // whenever the state actually changes.
        if (i == R.id.rl_alarm_open) {
            if (getPreferenceHelper().getFaceSignInAlarm()) {
                tgAlarm.setChecked(false);
                getPreferenceHelper().setFaceSignInAlarm(false);
            } else {
                tgAlarm.setChecked(true);
                getPreferenceHelper().setFaceSignInAlarm(true);
            }
            EventUtil.sendEvent(new FaceSignInAlarmChangeEvent());
        } else if (i == R.id.rl_alarm_time) {
            // pvOptions is built by initPicker at the end of initView during onCreate, so it
            // already exists when this row is tapped.
            pvOptions.show();
        }
    }
}
