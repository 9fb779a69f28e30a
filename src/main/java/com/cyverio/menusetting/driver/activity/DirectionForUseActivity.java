/*
 * Shows the usage instructions page in a web view and closes when the user accepts. The URL is the
 * server's instructions address with the lowercased device manufacturer as the name parameter,
 * followed by a timestamp. The "from" extra decides the title bar style and whether back works.
 * Outside the settings screen, the user leaves through the confirm button or the page's accept
 * call over the "android" bridge.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseAndroidJSObject;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;
import com.cyverio.menusetting.driver.R;

/**
 * 使用说明
 */
@Route(path = "/MenuSetting/DirectionForUseActivity")
public class DirectionForUseActivity extends BaseWebViewActivity {

    CustomWebView mCustomWebView;
    TextView btnTitle;

    protected String title;
    protected String url;

    private String mFrom;
    /**
     * Appended to the base URL before formatting, so %s gets the manufacturer: "Xiaomi" gives
     * "?name=xiaomi", then the timestamp suffix.
     */
    private static String REQUEST_PARAMS = "?name=%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        initView();
        initData();

        // The bridge object is registered before loading, so page scripts can call accept.
        initWebView(mCustomWebView, new AndroidJavaScripObject(this), "android");
        loadUrl(url);
        mCustomWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The confirm button is shown once a page finishes without a load error, whatever
                // the "from" extra was.
                if (!mCustomWebView.isLoadError()) {
                    btnTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void initView() {
        mCustomWebView = (CustomWebView) findViewById(R.id.webView);
        btnTitle = (TextView) findViewById(R.id.tv_right);

        title = getString(R.string.text_title_direction_for_use);

    }


    private void initData() {
        url = String.format(ServerApiUrl.getDirectionForUseUrl() + REQUEST_PARAMS,
                Build.MANUFACTURER.toLowerCase()) + AndyUtils.getUrlTimestamp(false);
        mFrom = getIntent().getStringExtra("from");

        // Only an exact match with SettingActivity's simple name gets the default bar and a
        // visible confirm button; otherwise the button waits for the page to load.
        if (!TextUtils.isEmpty(mFrom) && mFrom.equals(SettingActivity.class.getSimpleName())) {
            setDefaultBar(title);
            btnTitle.setVisibility(View.VISIBLE);
        } else {
            setTitle(title);
            btnTitle.setVisibility(View.GONE);
        }

        setRightLayout(getString(R.string.confirm), -1, -1,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless opened from settings, so the other path must exit through confirm
        // or accept.
        if (!TextUtils.isEmpty(mFrom) && mFrom.equals(SettingActivity.class.getSimpleName())) {
            super.onBackPressed();
        }
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {


        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void accept() {
            finish();
        }
    }
}
