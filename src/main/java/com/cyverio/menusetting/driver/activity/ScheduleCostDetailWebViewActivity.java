/*
 * Shows the cost details of one order as a web page. onCreate reads the order id and the
 * appointment type from the intent, registers a JavaScript object on the CustomWebView, and loads
 * the cost-detail address with both values as query parameters. Pause, resume and destroy are
 * passed on to the web view, and back steps through the web history before leaving the screen.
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

public class ScheduleCostDetailWebViewActivity extends BaseWebViewActivity {
    /**
     * Taken from ServerApiUrl when the activity is constructed; onCreate appends the query string
     * once.
     */
    private String url = ServerApiUrl.getCostDetailUrl();

    CustomWebView mCustomWebView;
    private String title;

    private Long orderId;
    private String incomeId;
    private int appointType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        initView();

        // Missing extras default to 0, so a bare launch requests "?id=0&type=0". With order 42 and
        // type 1, the query becomes "?id=42&type=1".
        orderId = getIntent().getLongExtra("order_id", 0L);
        appointType = getIntent().getIntExtra("appoint_type", 0);

        // Set up before loadUrl, under the name "app", so the page can reach the object from its
        // first script.
        initWebView(mCustomWebView, new AndroidJavaScripObject(this), "app");
        url += "?id=" + orderId + "&type=" + appointType;

        loadUrl(url);
    }

    private void initView() {
        mCustomWebView = (CustomWebView) findViewById(R.id.webView);
        title = getString(R.string.action_schedule_cost_details);
        setDefaultBar(title);
        orderId = getIntent().getLongExtra("order_id", 0L);
        incomeId = getIntent().getStringExtra("income_id");
    }

    @Override
    protected void onResume() {
        // The web view's own processing is resumed and paused together with the activity.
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

        /**
         * Lets the page read the same order id that was sent in the query string.
         */
        @JavascriptInterface
        public Long getOrderId() {
            return ScheduleCostDetailWebViewActivity.this.orderId;
        }
    }
}
