/*
 * Lets the driver pick one route-plan option out of six check boxes and a navigation map type from
 * a bottom list, storing both in preferences. `initView` wires the listeners, shows the stored
 * choices and fills `checkBoxes`. `onCheckedChanged` keeps one box checked by unchecking the
 * others, and writes the matching route-plan value. Picking from the bottom list stores its
 * position as the map type and refreshes the label.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.widget.BottomListDialog;
import com.cyverio.menusetting.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 导航设置
 */

public class NaviSettingActivity extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox cb0, cb1, cb2, cb3, cb4, cb5;
    private TextView tvType;
    /**
     * List index equals the box's number (`cb0` at 0 through `cb5` at 5), which
     * `changeCheckBoxStatus` relies on.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_setting);
        initView();
    }


    private void initView() {
        cb0 = findViewById(R.id.cb0);
        cb1 = findViewById(R.id.cb1);
        cb2 = findViewById(R.id.cb2);
        cb3 = findViewById(R.id.cb3);
        cb4 = findViewById(R.id.cb4);
        cb5 = findViewById(R.id.cb5);
        tvType = findViewById(R.id.tv_type);

        cb0.setOnCheckedChangeListener(this);
        cb1.setOnCheckedChangeListener(this);
        cb2.setOnCheckedChangeListener(this);
        cb3.setOnCheckedChangeListener(this);
        cb4.setOnCheckedChangeListener(this);
        cb5.setOnCheckedChangeListener(this);
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = new String[]{
                        getString(R.string.text_baidu_map),
                        getString(R.string.text_gaode_map),
                        getString(R.string.text_inner_map)
                };
                BottomListDialog listDialog = new BottomListDialog(NaviSettingActivity.this);
                listDialog.setItems(items);
                listDialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(BottomListDialog dialog, int position) {
                        dialog.dismiss();
                        // Positions 0–2 match the order of `items`, and each is stored as that
                        // same number.
                        switch (position) {
                            case 0:
                                getPreferenceHelper().putNaviTypePreference(0);
                                break;
                            case 1:
                                getPreferenceHelper().putNaviTypePreference(1);
                                break;
                            case 2:
                                getPreferenceHelper().putNaviTypePreference(2);
                                break;
                        }
                        setDefaultNaviType();
                    }
                });
                listDialog.show();
            }
        });

        setDefaultBar(getString(R.string.action_navi));

        // Listeners are already attached, so the check made here fires `onCheckedChanged` and
        // rewrites the stored value. Since `checkBoxes` is still empty, no other box is unchecked
        // yet. Example: stored 8 checks `cb3`, which stores 8 again.
        setDefaultCheck();
        setDefaultNaviType();
        checkBoxes.add(cb0);
        checkBoxes.add(cb1);
        checkBoxes.add(cb2);
        checkBoxes.add(cb3);
        checkBoxes.add(cb4);
        checkBoxes.add(cb5);
    }

    /**
     * 默认显示勾选
     */
    private void setDefaultCheck(){
        // Values 1, 8, 16, 128, 256 and 512 each select one box.
        int routePlanType = getPreferenceHelper().getRoutePlanPreference(1);
        switch (routePlanType){
            case 1:
                cb1.setChecked(true);
                break;
            case 8:
                cb3.setChecked(true);
                break;
            case 16:
                cb0.setChecked(true);
                break;
            case 128:
                cb2.setChecked(true);
                break;
            case 256:
                cb5.setChecked(true);
                break;
            case 512:
                cb4.setChecked(true);
                break;
            // Any other stored value checks `cb1`, whose listener then stores 1.
            default:
                cb1.setChecked(true);
                break;
        }
    }

    /**
     * 显示当前导航类型
     */
    private void setDefaultNaviType() {
        // A value other than 0, 1 or 2 leaves the label's text unchanged.
        int naviType = getPreferenceHelper().getNaviTypePreference();
        switch (naviType){
            case 0:
                tvType.setText("百度");
                break;
            case 1:
                tvType.setText("高德");
                break;
            case 2:
                tvType.setText("内置");
                break;
        }
    }

    public void changeCheckBoxStatus(int position){
        // Each box unchecked here fires `onCheckedChanged` with false, which stores 1.
        for (int i = 0;i < checkBoxes.size();i ++){
            if (i != position){
                checkBoxes.get(i).setChecked(false);
            }
        }
    }

    /**
     * Unchecking any box stores 1. Checking a box first unchecks the rest and only then stores its
     * own value, so the last write wins. Example: with `cb1` checked, checking `cb3` unchecks
     * `cb1` (stores 1), then stores 8.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.cb0) {
            if (b){
                changeCheckBoxStatus(0);
                getPreferenceHelper().putRoutePlanPreference(16);
            } else {
                getPreferenceHelper().putRoutePlanPreference(1);
            }
        } else if (compoundButton.getId() == R.id.cb1) {
            if (b){
                changeCheckBoxStatus(1);
                getPreferenceHelper().putRoutePlanPreference(1);
            } else {
                getPreferenceHelper().putRoutePlanPreference(1);
            }
        } else if (compoundButton.getId() == R.id.cb2) {
            if (b){
                changeCheckBoxStatus(2);
                getPreferenceHelper().putRoutePlanPreference(128);
            } else {
                getPreferenceHelper().putRoutePlanPreference(1);
            }
        } else if (compoundButton.getId() == R.id.cb3) {
            if (b){
                changeCheckBoxStatus(3);
                getPreferenceHelper().putRoutePlanPreference(8);
            } else {
                getPreferenceHelper().putRoutePlanPreference(1);
            }
        } else if (compoundButton.getId() == R.id.cb4) {
            if (b){
                changeCheckBoxStatus(4);
                getPreferenceHelper().putRoutePlanPreference(512);
            } else {
                getPreferenceHelper().putRoutePlanPreference(1);
            }
        } else if (compoundButton.getId() == R.id.cb5) {
            if (b){
                changeCheckBoxStatus(5);
                getPreferenceHelper().putRoutePlanPreference(256);
            } else {
                getPreferenceHelper().putRoutePlanPreference(1);
            }
        }
    }
}
