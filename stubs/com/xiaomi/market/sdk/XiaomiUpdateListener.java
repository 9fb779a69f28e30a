/* Stand-in for the Xiaomi market update SDK's XiaomiUpdateListener: told the outcome of an update check. */
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
