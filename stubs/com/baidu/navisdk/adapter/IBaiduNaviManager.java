/* Stand-in for the Baidu Navigation SDK's navigation manager: init succeeds, reported to the
 * listener on the main looper. The SDK's developer-key check has no key server here, so it always
 * reports a refusal (status 1); init does not depend on it. */
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public class IBaiduNaviManager {

    public interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int reason);
    }

    private volatile boolean mInited;

    IBaiduNaviManager() {
    }

    public void enableOutLog(boolean enable) {
    }

    public void init(Context context, BNaviInitConfig config) {
        final INaviInitListener listener = config.getNaviInitListener();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.initStart();
                    listener.onAuthResult(1, "no key server");
                }
                mInited = true;
                if (listener != null) {
                    listener.initSuccess();
                }
            }
        });
    }

    public boolean isInited() {
        return mInited;
    }
}
