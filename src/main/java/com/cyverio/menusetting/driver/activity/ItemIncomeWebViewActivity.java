/*
 * Shows the income details page in a web view loaded from the server's item income URL, and gives
 * the page the order and income ids read from the launching intent. onCreate reads the ids first,
 * then passes the JavaScript object to initWebView under the name "app", then loads the URL. The
 * lifecycle and back-key overrides forward to the web view.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseAndroidJSObject;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;
import com.cyverio.menusetting.driver.R;

/**
 * 收入详情页
 */
public class ItemIncomeWebViewActivity extends BaseWebViewActivity {


    private String title;
    private String url = ServerApiUrl.getItemIncomeUrl();
    private String incomeId;
    private String orderId;

    CustomWebView mCustomWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        initView();
        initData();
        // The object's getters read orderId and incomeId when called, so initData runs before the
        // page is loaded.
        initWebView(mCustomWebView, new ItemIncomeWebViewActivity.AndroidJavaScripObject(ItemIncomeWebViewActivity.this), "app");
        loadUrl(url);
    }

    private void initView() {
        mCustomWebView = (CustomWebView) findViewById(R.id.webView);
        title = getString(R.string.action_income_details);
        setDefaultBar(title);
    }

    private void initData() {
        // Either id is null if the launching intent lacks that extra.
        orderId = getIntent().getStringExtra("order_id");
        incomeId = getIntent().getStringExtra("income_id");
    }

    @Override
    protected void onResume() {
        mCustomWebView.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and leaves the screen only when no
        // history remains.
        if (mCustomWebView.canGoBack()) {
            mCustomWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        mCustomWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mCustomWebView.onDestroy();
        super.onDestroy();
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {

        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public String getOrderId() {
            return orderId;
        }

        @JavascriptInterface
        public String getIncomeId() {
            return incomeId;
        }
    }
}
