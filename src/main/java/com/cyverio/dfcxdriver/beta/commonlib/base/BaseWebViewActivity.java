package com.cyverio.dfcxdriver.beta.commonlib.base;

import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;

/**
 * A title-bar screen showing a web page. initWebView sets the page up and exposes a JavaScript
 * bridge; loadUrl then loads into that web view.
 */
public class BaseWebViewActivity extends ActionBarActivity {

    private CustomWebView mWebView;

    /**
     * Without a bridge object a plain BaseAndroidJSObject is exposed under jsObjName. A null web
     * view is ignored.
     */
    protected void initWebView(CustomWebView webView, Object androidObj, String jsObjName) {
        if (webView == null) {
            return;
        }
        mWebView = webView;
        // WebView debugging is enabled in every build except release.
        mWebView.isDebug(!AppConfig.getInstance().isBuildRelease());
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.addJavascriptInterface(androidObj != null ? androidObj : new BaseAndroidJSObject(this), jsObjName);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setThirdPartyCookiesEnabled(false);
        mWebView.setCookiesEnabled(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * A null or empty url, or no web view set up yet, loads nothing.
     */
    protected void loadUrl(String url) {
        if (TextUtils.isEmpty(url) || mWebView == null) {
            return;
        }
        mWebView.loadUrl(url);
    }
}
