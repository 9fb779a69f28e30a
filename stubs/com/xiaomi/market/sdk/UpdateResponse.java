/* Stand-in for the Xiaomi market update SDK's UpdateResponse: an update the store offers. */
package com.xiaomi.market.sdk;

public class UpdateResponse {

    public long apkSize;
    public String updateLog;
    public String versionName;
}
