/*
 * Shows the drivers-home web page inside a fragment and exposes a JavaScript bridge named
 * "dfcxdriver" through which the page reads driver data and opens native screens. onCreate loads
 * the driver and finishes the host activity if there is none. onCreateView inflates the web view
 * layout and creates the Handler. onActivityCreated configures the web view and loads the URL.
 * Bridge calls run on a WebView background thread, so bmkpDriverRoute posts its navigation to
 * mHandler, which was created on the main thread.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.DriversHomeActivity;
import com.cyverio.dfcxdriver.beta.activity.PlayMovieActivity;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseAndroidJSObject;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragment;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;

import im.delight.android.webview.AdvancedWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DriversHomeDetailFragment extends BaseFragment {

    /**
     * Applied in initWebView only when non-null, so it must be set before onActivityCreated to
     * take effect.
     */
    protected AdvancedWebView.Listener mWebViewListener;
    /**
     * Bridge name used only by initWebView's fallback branch, when no object or name is supplied.
     */
    protected String mJSAlias = "app";
    private CustomWebView mWebView;
    /**
     * Value returned by getDriverType; updated only for drivers of type 3, otherwise it keeps its
     * previous value, which starts at 0.
     */
    int mPublishScope;
    /**
     * Resolved once per fragment instance, when the field is initialised.
     */
    String url = ServerApiUrl.getDriversHome();
    private Driver mDriver;
    private Handler mHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDriver = getDriver();
        // Finishing the activity does not stop this fragment's lifecycle, so onActivityCreated
        // checks mDriver again before touching the web view.
        if (mDriver == null) {
            ToastUtils.error(R.string.toast_data_error);
            getBaseActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_base_web_view, container, false);
        mWebView = root.findViewById(R.id.webView);
        // A no-argument Handler binds to the current thread's looper, which here is the main
        // thread, so posted work can start activities and show toasts.
        mHandler = new Handler();
        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDriver == null) {
            return;
        }
        // A non-null object with a non-empty name makes initWebView register this bridge instead
        // of the default BaseAndroidJSObject.
        initWebView(mWebView, new AndroidJavaScripObject(getActivity()), "dfcxdriver");
        LogHelper.eSuper("web", "==" + url);
        loadUrl(url);
    }

    protected void initWebView(CustomWebView webView,
                               Object androidObj, String jsObjName) {
        if (webView == null) {
            return;
        }
        mWebView = webView;
        // Debug mode is on for every build that is not a release build.
        mWebView.isDebug(!AppConfig.getInstance().isBuildRelease());
        // Images load automatically only from KitKat onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

        if (null != androidObj && !TextUtils.isEmpty(jsObjName)) {
            mWebView.addJavascriptInterface(androidObj, jsObjName);
        } else {
            mWebView.addJavascriptInterface(new BaseAndroidJSObject(getActivity()), mJSAlias);
        }

        if (null != mWebViewListener)
            mWebView.setListener(getActivity(), mWebViewListener);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        //default use false
        mWebView.setThirdPartyCookiesEnabled(false);
        mWebView.setCookiesEnabled(false);
        // The file-URL restrictions are applied only on API 17 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
    }

    protected void loadUrl(String url) {
        // A null or empty URL is ignored and the web view stays blank.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        mWebView.loadUrl(url);
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {


        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @Override
        @JavascriptInterface
        public String getVersion() {
            // Drops the first character of the configured API version, so a value such as "v3"
            // would be reported to the page as "3".
            return AppConfig.getInstance().getApiVersion().substring(1);
        }

        @JavascriptInterface
        public int getDriverType() {
            if (mDriver.getType() == 3) {
                mPublishScope = mDriver.getRemark();
            }
            return mPublishScope;
        }

        @JavascriptInterface
        public String getCity() {
            return mDriver.getCity();
        }

        @JavascriptInterface
        public void bmkpDriverRoute(String params) throws JSONException {
            // Throws JSONException back to the page when params is not valid JSON; optString
            // returns "" for absent keys, so title is never null.
            JSONObject js = new JSONObject(params);
            final String urlStr = js.optString("url");
            final String isVideo = js.optString("isVideo");
            final String title = js.optString("title");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A title equal to this fixed label opens the video player if isVideo is
                    // non-empty, and otherwise shows a toast; any other title opens
                    // DriversHomeActivity with the page's url and title.
                    if (title.equals("接单教程")) {
                        if (!TextUtils.isEmpty(isVideo)) {
                            Intent intent = new Intent(getActivity(), PlayMovieActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("isVideo", isVideo);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "视频链接为空", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), DriversHomeActivity.class);
                        intent.putExtra("url", urlStr);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
            });
        }
    }

}
