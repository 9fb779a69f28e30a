/* Stand-in for Aliyun push's PushServiceFactory: holds the one CloudPushService stand-in. */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService();

    /** The stand-in channel takes the context in CloudPushService.register. */
    public static void init(Context context) {
    }

    public static void init(PushInitConfig config) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
