/*
 * Shows the settings start menu and opens a different screen for each of its five buttons.
 * `onCreate` inflates the layout, and `initView` registers this activity as the click listener on
 * every button, so all taps arrive in the one `onClick`.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.menusetting.driver.R;

public class MenuStartActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_profile).setOnClickListener(this);
        findViewById(R.id.btn_order).setOnClickListener(this);
        findViewById(R.id.btn_datas).setOnClickListener(this);
        findViewById(R.id.btn_msg).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    /**
     * The branches compare view IDs because there is a single listener. A tap on any view not
     * wired in `initView` matches no branch and does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_profile){
            startActivity(new Intent(this, WalkerProfileActivity.class));

        } else if (view.getId() == R.id.btn_order){
            startActivity(new Intent(this, MyScheduleActvitiy.class));

        } else if (view.getId() == R.id.btn_datas){
            startActivity(new Intent(this, DataStatisticsWebViewActivity.class));

        } else if (view.getId() == R.id.btn_msg){
            startActivity(new Intent(this, AnnouncementActivity.class));

        }else if (view.getId() == R.id.btn_setting){
            startActivity(new Intent(this, SettingActivity.class));
        }
    }
}
