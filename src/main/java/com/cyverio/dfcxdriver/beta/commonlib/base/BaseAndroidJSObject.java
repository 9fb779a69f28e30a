package com.cyverio.dfcxdriver.beta.commonlib.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;

/**
 * Base of the JavaScript bridges the web pages call. The pages run on the WebView's own thread,
 * so subclasses post UI work to the main thread.
 */
public class BaseAndroidJSObject {

    protected Context context;

    public BaseAndroidJSObject(Context context) {
        this.context = context;
    }

    /**
     * The server API version without its "v", e.g. "3" for "v3".
     */
    @JavascriptInterface
    public String getVersion() {
        return ServerApiUrl.getAccessPort(context);
    }
}
