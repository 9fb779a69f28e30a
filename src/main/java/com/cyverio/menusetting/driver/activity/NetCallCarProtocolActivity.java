/*
 * Shows a protocol web page whose address comes from ServerApiUrl, and records the current
 * driver's acceptance of it. onCreate reads the stored Driver, picks the title bar style from its
 * agreement flag, registers a JavaScript bridge named "app" and loads the page. The page calls
 * accept() through the bridge. That sets the flag to 1, saves the driver, opens the home screen
 * and closes this screen. Until the flag is 1, the back key does nothing.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseAndroidJSObject;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;

@Route(path = "/MenuSetting/NetCallCarProtocolActivity")
public class NetCallCarProtocolActivity extends BaseWebViewActivity {

    /**
     * Built once when the instance is created, with the result of AndyUtils.getUrlTimestamp(true)
     * appended to the base address.
     */
    private String url = ServerApiUrl.getNetCallCarProtocolUrl() + AndyUtils.getUrlTimestamp(true);

    CustomWebView mCustomWebView;
    private int agreement;
    private String title;
    private Driver driver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        initView();
        driver = getDbHelper().getDriver();
        if (driver != null) {
            agreement = driver.getAgreement();
            // A flag of 0 means not yet accepted: accept() is the only shown code that changes it,
            // and it sets it to 1.
            if (agreement == 0) {
                setTitle(title);
            } else {
                setDefaultBar(title);
            }
        } else {
            // With no stored driver, the user is sent to the start screen and this activity
            // finishes.
            ToastUtils.error(getString(R.string.text_data_error));
            ARouter.getInstance().build("/NewDriver/AppStartActivity").navigation();
            this.finish();
        }
        initWebView(mCustomWebView, new AndroidJavaScripObject(this), "app");
        loadUrl(url);
    }

    private void initView() {
        mCustomWebView = findViewById(R.id.webView);
        title = getString(R.string.title_net_call_car_protocol);
    }

    @Override
    public void onBackPressed() {
        // While the flag is still 0, back presses are swallowed, so leaving this screen normally
        // goes through accept().
        if (agreement == 1) {
            super.onBackPressed();
        }
    }

    /**
     * Uses the driver loaded in onCreate, so the bridge must not call this before that load.
     * Saving before navigating means the home screen's database read already sees agreement 1.
     */
    private void accept() {
        driver.setAgreement(1);
        getDbHelper().updateDriver(driver);
        ARouter.getInstance().build("/NewDriver/HomeActivity").navigation();
        this.finish();
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {
        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void accept() {
            NetCallCarProtocolActivity.this.accept();
        }

        @JavascriptInterface
        public String isFirstLaunch() {
            // Returned as the text "1" or "0" for the page's script: "1" while the stored flag is
            // still 0.
            return agreement == 0 ? "1" : "0";

        }

    }
}
