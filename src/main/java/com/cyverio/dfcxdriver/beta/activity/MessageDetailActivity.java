/*
 * Displays one message's title, time and body, all passed in as string intent extras together with
 * the action bar title; the time row is hidden when no time is given.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;

/**
 * 消息详情页
 */

public class MessageDetailActivity extends ActionBarActivity {

  private TextView tvTitle;
  private TextView tvTime;
  private TextView tvContent;
  private String barTitle;
  private String title;
  private String time;
  private String content;
  private String TAG = MessageDetailActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout comes from the commonlib module's R, as imported above.
    setContentView(R.layout.activity_message_detail);

    // Any of these extras may be absent, in which case getStringExtra yields null.
    barTitle = getIntent().getStringExtra("barTitle");
    title = getIntent().getStringExtra("title");
    time = getIntent().getStringExtra("time");
    content = getIntent().getStringExtra("content");

    initView();
  }

  private void initView() {
    tvTitle = (TextView) findViewById(R.id.message_title);
    tvTime = (TextView) findViewById(R.id.message_time);
    tvContent = (TextView) findViewById(R.id.message_content);

    setDefaultBar(barTitle);
    tvTitle.setText(title);
    // TextUtils.isEmpty treats null and "" alike, so a missing time extra also removes the row.
    if (TextUtils.isEmpty(time)) {
      tvTime.setVisibility(View.GONE);
    } else {
      tvTime.setText(time);
    }
    tvContent.setText(content);
  }
}
