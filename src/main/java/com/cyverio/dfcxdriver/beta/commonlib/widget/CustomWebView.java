package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import im.delight.android.webview.AdvancedWebView;

/**
 * The app's web view: remembers whether the page now loading failed, whatever WebViewClient the
 * screen sets, and turns remote debugging on or off.
 */
public class CustomWebView extends AdvancedWebView {

    private boolean mLoadError;

    public CustomWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }

    public void isDebug(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * Whether the main page of the current load failed.
     */
    public boolean isLoadError() {
        return mLoadError;
    }

    /**
     * The given client is wrapped, so a load error is noted before the client hears of it.
     */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mLoadError = false;
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    mLoadError = true;
                }
                client.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }
        });
    }
}
