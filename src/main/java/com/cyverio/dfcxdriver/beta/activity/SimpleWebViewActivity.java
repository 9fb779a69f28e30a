/*
 * Shows a web page in a CustomWebView, taking the bar title and page address from the launching
 * Intent's "title" and "url" extras.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.os.Bundle;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseAndroidJSObject;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;

/**
 * 通用的展示页面的 activity
 */
public class SimpleWebViewActivity extends BaseWebViewActivity {

    CustomWebView mCustomWebView;

    protected String title;
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findViewById finds no webView.
        setContentView(R.layout.activity_base_web_view);
        initView();
        // initData must run before loadUrl so that url holds the extra; a missing extra leaves url
        // null.
        initData();

        // The JS object is passed to initWebView under the name "app".
        initWebView(mCustomWebView, new BaseAndroidJSObject(this), "app");
        loadUrl(url);
    }

    private void initView() {
        mCustomWebView = (CustomWebView) findViewById(R.id.webView);
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setDefaultBar(title);
    }

}
