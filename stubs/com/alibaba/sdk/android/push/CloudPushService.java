/* Stand-in for Aliyun push's CloudPushService (a push channel): register, bind and unbind the account. What the
   stand-in server (or a test) pushes for the bound account through deliverMessage / deliverNotification reaches
   the registered AliyunMessageIntentService subclass on the main thread, as onMessage or onNotification. */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.UUID;

public class CloudPushService {

    private static final String TAG = "CloudPushService";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context mContext;
    private String mDeviceId;
    private String mAccount;
    private Class<? extends AliyunMessageIntentService> mServiceClass;

    public void register(Context context, final CommonCallback callback) {
        mContext = context.getApplicationContext();
        if (mDeviceId == null) {
            mDeviceId = UUID.randomUUID().toString().replace("-", "");
        }
        final String deviceId = mDeviceId;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceId);
            }
        });
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void bindAccount(final String account, final CommonCallback callback) {
        final boolean registered = mDeviceId != null;
        if (registered) {
            mAccount = account;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (registered) {
                    callback.onSuccess(account);
                } else {
                    callback.onFailed("NOT_REGISTERED", "register the device first");
                }
            }
        });
    }

    public void unbindAccount(final CommonCallback callback) {
        mAccount = null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("");
            }
        });
    }

    /** Pushes a message to the device bound to account; false when none is, or no service is registered. */
    public static boolean deliverMessage(String account, final String title, final String content) {
        return deliver(account, new Delivery() {
            @Override
            public void to(AliyunMessageIntentService service, Context context) {
                service.onMessage(context, new CPushMessage(title, content));
            }
        });
    }

    /** Pushes a notification to the device bound to account; false when none is, or no service is registered. */
    public static boolean deliverNotification(String account, final String title, final String summary) {
        return deliver(account, new Delivery() {
            @Override
            public void to(AliyunMessageIntentService service, Context context) {
                service.onNotification(context, title, summary, new HashMap<String, String>());
            }
        });
    }

    private interface Delivery {
        void to(AliyunMessageIntentService service, Context context);
    }

    private static boolean deliver(String account, final Delivery delivery) {
        final CloudPushService push = PushServiceFactory.getCloudPushService();
        if (push.mAccount == null || !push.mAccount.equals(account) || push.mServiceClass == null) {
            Log.w(TAG, "nothing bound to account " + account);
            return false;
        }
        final Class<? extends AliyunMessageIntentService> serviceClass = push.mServiceClass;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    delivery.to(serviceClass.newInstance(), push.mContext);
                } catch (InstantiationException | IllegalAccessException e) {
                    Log.e(TAG, "cannot create " + serviceClass.getName(), e);
                }
            }
        });
        return true;
    }
}
