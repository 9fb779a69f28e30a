/*
 * Sets up the Alibaba Cloud push SDK and lets callers bind or unbind a push account through one
 * shared instance. init creates the notification channel, initializes the SDK, registers the
 * device with callbacks that only log, and routes incoming pushes to PushMsgIntentService. The
 * push service handle is stored in mPushService by init and read by bindAccount and unBindAccount.
 * init must run first, because before it both account methods see a null handle and do nothing,
 * with no error or log.
 */
package com.cyverio.dfcxdriver.beta.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class APushManager {

    private static final String TAG = "pushlog";
    /**
     * Set only by init; until then it is null, and the account methods use that null to skip their
     * work.
     */
    private CloudPushService mPushService;

    /**
     * Returns the one instance, built the first time LazyHolder is touched; the JVM's class
     * initialization makes that creation happen once even across threads.
     */
    public static APushManager getInstance() {
        return LazyHolder.Instance;
    }

    protected static class LazyHolder {
        public static final APushManager Instance = new APushManager();
    }

    /**
     * 初始化
     */
    public void init(final Application application) {
        // The channel is created before the SDK starts, so the channel already exists when the SDK
        // posts anything.
        Log.e(TAG, "APushManager : init==>");
        // 创建一个通知渠道
        createNotificationChannel(application);
        //SDK初始化
        PushServiceFactory.init(application);
        // The service handle is read after the first init call with the application and before the
        // second init call with the built config.
        mPushService = PushServiceFactory.getCloudPushService();
        PushInitConfig.Builder builder = new PushInitConfig.Builder().application(application);
        //默认不开启关闭功能
        builder.disableChannelProcess(false);
        builder.disableChannelProcessheartbeat(false);
        PushServiceFactory.init(builder.build());
        // Registration finishes asynchronously; the outcome is only logged, and nothing here
        // retries on failure.
        mPushService.register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        // Makes PushMsgIntentService the receiver of notification and message callbacks, so its
        // overrides run and not only the logging in MyMessageIntentService.
        mPushService.setPushIntentService(PushMsgIntentService.class);
    }

    /**
     * 绑定帐号
     */
    public void bindAccount(String account) {
        // A null handle means init has not run, and the bind request is dropped without any
        // callback.
        if (mPushService != null) {
            mPushService.bindAccount(account, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "APushManager :  bindAccount  onSuccess==>");
                }
                @Override
                public void onFailed(String s, String s1) {
                    Log.e(TAG, "APushManager : bindAccount onFailed==>" +s+s1);
                }
            });
        }
    }

    /**
     * 解绑帐号
     */
    public void unBindAccount() {
        // As with binding, nothing happens if init has not run yet.
        if (mPushService != null) {
            mPushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "APushManager : onSuccess==>unbindAccount");
                }
                @Override
                public void onFailed(String s, String s1) {
                    Log.e(TAG, "APushManager : onFailed==>unbindAccount");
                }
            });
        }
    }

    /**
     * Notification channels exist only from Android 8.0 (API 26), so older versions skip this and
     * post without a channel.
     */
    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // High importance lets notifications on this channel show as heads-up alerts;
            // recreating a channel with the same id on a later init does not reset settings the
            // user has changed.
            NotificationChannel notificationChannel = new NotificationChannel("2019", "notification channel", importance);
            notificationChannel.setDescription("notification description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Android reads this pattern as alternating off and on times in milliseconds, starting
            // with off: wait 100, vibrate 200, wait 300, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
