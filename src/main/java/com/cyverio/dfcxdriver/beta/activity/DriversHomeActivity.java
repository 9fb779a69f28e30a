/*
 * Shows the page named by the intent's "url" extra, with the "title" extra as the bar title, in a
 * web view that has no JavaScript bridge object.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;

public class DriversHomeActivity extends BaseWebViewActivity {
    CustomWebView mCustomWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivers_home);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String webTitle = intent.getStringExtra("title");
        setDefaultBar(webTitle);
        mCustomWebView = (CustomWebView) findViewById(R.id.webView);
        // null is passed in place of a bridge object, so this page gets none of
        // DriverRegisterActivity's app methods.
        initWebView(mCustomWebView, null, "app");
        loadUrl(url);
    }
}
