/* Stand-in for the Xiaomi market update SDK's XiaomiUpdateAgent (an app store): the store has no update for
   this app, so there is never a download to arrange. */
package com.xiaomi.market.sdk;

public class XiaomiUpdateAgent {

    public static void arrange() {
    }
}
