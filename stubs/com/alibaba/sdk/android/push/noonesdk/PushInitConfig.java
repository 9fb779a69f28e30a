/* Stand-in for Aliyun push's PushInitConfig: the stand-in channel runs in the app's process and takes its
   context in CloudPushService.register, so these settings change nothing. */
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

public class PushInitConfig {

    public static class Builder {

        public Builder application(Application application) {
            return this;
        }

        public Builder disableChannelProcess(boolean disable) {
            return this;
        }

        public Builder disableChannelProcessheartbeat(boolean disable) {
            return this;
        }

        public PushInitConfig build() {
            return new PushInitConfig();
        }
    }
}
