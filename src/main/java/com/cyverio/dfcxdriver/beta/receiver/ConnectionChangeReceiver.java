/*
 * Turns raw connectivity broadcasts into NetworkChangeEvent posts, sent only when the state
 * actually changes. The last known state is kept in PreferenceHelper and compared with the result
 * of AndyUtils.isNetworkAvailable on each broadcast. Repeated broadcasts with the same state
 * produce no event. Any exception is caught and logged, so the receiver never fails.
 */
package com.cyverio.dfcxdriver.beta.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.commonlib.event.NetworkChangeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            PreferenceHelper mPreferenceHelper = DriverApplication.getInstance().getPreferenceHelper();
            if (AndyUtils.isNetworkAvailable(context))
            {
                // Example: the stored flag is false and the network is now up, so the flag becomes
                // true and one event with true is sent; a second broadcast that also finds the
                // network up sends nothing.
                if (!mPreferenceHelper.isHasNetwork()) {
                    LogHelper.d("tag", "广播==>网络连接成功");
                    // The flag is saved before the event is sent, so a handler that reads the flag
                    // already sees the new state.
                    mPreferenceHelper.setIsHasNetwork(true);
                    EventUtil.sendEvent(new NetworkChangeEvent(true));
                }
            }
            else
            {
                if (mPreferenceHelper.isHasNetwork()){
                    LogHelper.d("tag","广播==>无可用网络连接");
                    mPreferenceHelper.setIsHasNetwork(false);
                    EventUtil.sendEvent(new NetworkChangeEvent(false));
                }
            }
        } catch (Exception exp)
        {
            // getMessage can return null, in which case null is what gets logged.
            LogHelper.e("tag", exp.getMessage());
        }
    }
}
