/* Stand-in for the Baidu Navigation SDK's BNaviInitConfig: where the SDK keeps its files and who
 * hears about init. */
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBaiduNaviManager;

public class BNaviInitConfig {

    private final IBaiduNaviManager.INaviInitListener mListener;

    private BNaviInitConfig(Builder builder) {
        mListener = builder.mListener;
    }

    /** Read by the stand-in manager. */
    public IBaiduNaviManager.INaviInitListener getNaviInitListener() {
        return mListener;
    }

    public static class Builder {

        private String mSdcardRootPath;
        private String mAppFolderName;
        private IBaiduNaviManager.INaviInitListener mListener;

        public Builder sdcardRootPath(String path) {
            mSdcardRootPath = path;
            return this;
        }

        public Builder appFolderName(String name) {
            mAppFolderName = name;
            return this;
        }

        public Builder naviInitListener(IBaiduNaviManager.INaviInitListener listener) {
            mListener = listener;
            return this;
        }

        public BNaviInitConfig build() {
            return new BNaviInitConfig(this);
        }
    }
}
