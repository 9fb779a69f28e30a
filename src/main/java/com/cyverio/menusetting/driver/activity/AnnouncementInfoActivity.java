/*
 * Opens the announcement-detail layout with its title bar and stores the announcement id passed in
 * as the "id" intent extra. initView looks up the content and date text views.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.menusetting.driver.R;

public class AnnouncementInfoActivity extends ActionBarActivity {
    private TextView tvContext;
    private String id;
    private TextView tvDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_info);
        initView();
        setDefaultBar(getString(R.string.title_announcement_info));
        // getStringExtra returns null when the extra was not sent, so id may be null.
        id = getIntent().getStringExtra("id");
    }

    private void initView() {
        tvContext = findViewById(R.id.tv_message_context);
        tvDate = findViewById(R.id.tv_message_date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
