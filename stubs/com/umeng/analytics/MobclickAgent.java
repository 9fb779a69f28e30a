/* Stand-in for Umeng's MobclickAgent (analytics): accepts the settings and reports nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {
        MANUAL
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
