/* Stand-in for the Xiaomi market update SDK's XiaomiUpdateAgent (an app store): the store has no update for
   this app, so each check answers "no update" (status 1) and there is never a download to arrange. */
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {

    private static XiaomiUpdateListener updateListener;

    public static void setUpdateListener(XiaomiUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(1, null);
        }
    }

    public static void arrange() {
    }
}
