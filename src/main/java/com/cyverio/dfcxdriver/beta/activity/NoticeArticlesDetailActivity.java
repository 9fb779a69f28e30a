/*
 * Opens an activity-detail web page in a CustomWebView and can be reached through the ARouter path
 * on the class. The page URL is built from an item id, and the passed title is shown in the action
 * bar.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;

/**
 * 活动详情WebView
 */

@Route(path = "/NewDriver/NoticeArticlesDetailActivity")
public class NoticeArticlesDetailActivity extends BaseWebViewActivity {
  private CustomWebView mCustomWebView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_web_view);

    Bundle bundle = getIntent().getExtras();
    // getLong returns 0 when "itemId" is absent, so the page would then be requested with id 0.
    long itemId = bundle.getLong("itemId");
    String title =  bundle.getString("title");
    // For an itemId of 42, this is the activity-details base URL followed by "?id=42".
    String url = ServerApiUrl.getActivityDetails() + "?id=" + itemId;

    setDefaultBar(title);

    mCustomWebView = (CustomWebView) findViewById(R.id.webView);
    initWebView(mCustomWebView, null, "app");
    loadUrl(url);
  }
}
