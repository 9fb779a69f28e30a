/*
 * Hosts the withdrawal details page in a CustomWebView and exposes the withdraw id and the driver
 * id to the page's JavaScript through an object registered under the name "app". The action bar's
 * right button opens WithDrawOrdersActivity for the same withdrawal. The web view's resume, pause
 * and destroy are forwarded from the activity, and Back steps through web history before leaving
 * the activity.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseAndroidJSObject;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;
import com.cyverio.menusetting.driver.R;

public class WithdrawWebViewActivity extends BaseWebViewActivity {

    CustomWebView mCustomWebView;
    private String title;
    /**
     * Built once per activity instance from the withdraw URL with the result of
     * AndyUtils.getUrlTimestamp(true) appended.
     */
    private String url = ServerApiUrl.getWithdrawUrl() + AndyUtils.getUrlTimestamp(true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        initView();
        // Fills withdrawId and driverId, which the JavaScript object returns to the page.
        initData();
        initWebView(mCustomWebView, new AndroidJavaScripObject(this), "app");
        loadUrl(url);
    }

    private void initView() {
        mCustomWebView = (CustomWebView) findViewById(R.id.webView);
        title = getString(R.string.action_withdraw_details);
        setDefaultBar(title);
        setRightLayout(getString(R.string.action_withdraw_order_details), -1, -1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawWebViewActivity.this, WithDrawOrdersActivity.class);
                // The string extra is parsed into a long because WithDrawOrdersActivity reads
                // "applyId" with getLongExtra.
                intent.putExtra("applyId", Long.valueOf(withdrawId));
                startActivity(intent);
            }
        });
    }

    private String withdrawId, driverId;

    private void initData() {
        withdrawId = getIntent().getStringExtra("withdraw_id");
        // A null driver id becomes an empty string, so the page never receives null from
        // getDriverId.
        driverId   = getDbHelper().getDriver().getId() != null ? getDbHelper().getDriver().getId() + "" : "";
    }

    @Override
    protected void onResume() {
        mCustomWebView.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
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
        public String getDriverId() {
            return driverId;
        }

        @JavascriptInterface
        public String getWithdrawId() {
            return withdrawId;
        }

    }

}
