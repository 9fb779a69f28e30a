/*
 * Builds and posts Android notifications for the app and cancels them by integer id. Every builder
 * comes from getCompatBuilder, which on Android O and later first registers one shared channel, so
 * every notification made here uses that channel. The update prompt works in order:
 * initButtonReceiver registers a receiver for ACTION_BUTTON, showButtonNotify posts a
 * custom-layout notification whose button and body send that broadcast, and the receiver then
 * clears the notification, calls the update agent and unregisters itself. The static bReceiver
 * field carries the registered instance between registration and that unregistration.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

public class NotificationUtil {
    private static final String TAG = NotificationUtil.class.getSimpleName();

    /**
     * These ids are keys for NotificationManager.notify and cancel; posting again with the same id
     * replaces the shown notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID_COMMON = 60000;
    public static final int NOTIFICATION_ID_ORDER = 20001;
    public static final int NOTIFICATION_ID_ORDER_FREEZE = 20010;
    public static final int NOTIFICATION_ID_LOC = 10003;
    public static final int NOTIFICATION_ID_LOC_ERROR = 10002;
    public static final int NOTIFICATION_ID_SCAN_CODE = 40001;
    public static final int NOTIFICATION_ID_FACE_SIGN = 50001;
    public static final int NOTIFICATION_ID_REPORT_ERROR = 10001;

    /**
     * Creating a channel whose id already exists does not add a duplicate, which lets
     * getCompatBuilder create it on every call.
     */
    private final static String CHANNEL_ID = "peppaDriver";

    private final static String CHANNEL_NAME = "peppaDriver";

    /**
     * 自定义通知栏广播接收器，处理更新按钮的点击
     */
    public static class ButtonBroadcastReceiver extends BroadcastReceiver {//通过BroadcastReceiver监听通知栏的点击事件

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();// 获得Action
            // Only ACTION_BUTTON is acted on; any other action falls through and nothing happens.
            if (action.equals(ACTION_BUTTON)) {// 按钮的事件
                // 更新
                // 清除notification
                NotificationUtil.clearNotification(context, NotificationUtil.NOTIFICATION_ID_UPDATE_APP);
                XiaomiUpdateAgent.arrange();
                // bReceiver stays null unless initButtonReceiver ran first, and the check skips
                // unregistering then. After unregistering, another click is not handled until
                // initButtonReceiver registers a new receiver.
                if (bReceiver!=null)
                    context.unregisterReceiver(bReceiver);
            }
        }
    }


    /**
     * Written by initButtonReceiver and read by the receiver, so the instance it unregisters is
     * the one that was registered.
     */
    private static ButtonBroadcastReceiver bReceiver;
    public static final int NOTIFICATION_ID_UPDATE_APP = 99999;
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";//标识

    /**
     * Call this before showButtonNotify so a click finds a listener. Each call replaces bReceiver,
     * so an instance registered earlier can no longer be reached through the field.
     */
    public static void initButtonReceiver(Context context){
        bReceiver=new ButtonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BUTTON);
        context.registerReceiver(bReceiver, intentFilter);
    }

    public static void showButtonNotify(Context context, String title, String content) {
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = getCompatBuilder(context, nManager);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_notification_update);
        rv.setTextViewText(R.id.tv_notification_title,title);
        rv.setTextViewText(R.id.tv_notification_content,content);

        // Broadcast intent for the update button
        Intent intent = new Intent(ACTION_BUTTON);
        // Request code 1 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // update it instead of creating a new one.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //设置监听
        rv.setOnClickPendingIntent(R.id.btn_update, pIntent);

        // The same pIntent serves the button and the content tap, so tapping anywhere on the
        // notification also starts the update flow.
        builder.setContent(rv)
                .setContentIntent(pIntent)
                .setTicker(context.getString(R.string.notify_app_version_have_new))
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSmallIcon(R.drawable.ic_launcher);
        nManager.notify(NOTIFICATION_ID_UPDATE_APP, builder.build());
    }

    /**
     * Only builds the notification; the caller must post it. The title is always the app name,
     * ctitle goes into the content text and text into the content info.
     */
    public static Notification buildSaveNotify(Context context, String ctitle, String text, PendingIntent pintent) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = getCompatBuilder(context, manager);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentText(ctitle);
        builder.setContentInfo(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pintent);

        return builder.build();
    }

    /**
     * The notification id doubles as the PendingIntent request code, so different ids get separate
     * PendingIntents while a repeated id reuses and updates its own. With a null goClass the
     * notification has no tap action.
     */
    public static void showNotification(Context context, String title, String tickerText, String content, Class goClass, boolean isVibrate, int id) {
        PendingIntent goIntent = null;
        if (goClass != null) {
            Intent intent = new Intent(context, goClass);
            goIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = getCompatBuilder(context, nm);
        builder.setContentTitle(title)
                .setTicker(tickerText)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher);

        if(isVibrate) {
            // DEFAULT_ALL turns on the default sound and lights as well as vibration.
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        if(goIntent != null) {
            builder.setContentIntent(goIntent);
        }

        Notification notify = builder.build();

        // Auto-cancel is added to the built notification's flags so that a tap dismisses it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;

        nm.notify(id, notify);
    }

    /**
     * Same flow as the Class overload, but the caller supplies the whole Intent, so extras and
     * flags can be set on it.
     */
    public static void showNotification(Context context, String title, String tickerText, String content, Intent intent, boolean isVibrate, int id) {
        PendingIntent goIntent = null;
        if (intent != null) {
            goIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = getCompatBuilder(context, nm);
        builder.setContentTitle(title)
                .setTicker(tickerText)
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher);

        if(isVibrate) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        if(goIntent != null) {
            builder.setContentIntent(goIntent);
        }

        Notification notify = builder.build();

        notify.flags |= Notification.FLAG_AUTO_CANCEL;

        nm.notify(id, notify);
    }

    /**
     * Exceptions are logged and swallowed, so a failed cancel never propagates to callers such as
     * the button receiver.
     */
    public static void clearNotification(Context context, int id) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(id);
        } catch (Exception e) {
            LogHelper.e(TAG, "clearNotification error: " + e.getMessage());
        }
    }

    /**
     * Returned unposted; its request code is NOTIFICATION_ID_LOC. Unlike showNotification, goClass
     * is used here with no null check.
     */
    public static Notification generateLocNotification(Context context, Class goClass) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = getCompatBuilder(context, nm);
        Intent intent = new Intent(context, goClass);
        PendingIntent goIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_LOC, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(goIntent)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(context.getResources().getString(R.string.text_loc_notification_content))
                .setAutoCancel(true) //自动取消
                .setWhen(System.currentTimeMillis()); //通知时间戳
        return builder.build();
    }

    /**
     * Cancels every notification this app has posted, including ones shown under ids not listed in
     * this class.
     */
    public static void clearAll(Context ctx){
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    public static NotificationCompat.Builder getCompatBuilder(Context context, NotificationManager nManager ){
        NotificationCompat.Builder builder=null;
        // Notification channels exist only from API 26, so older devices get a builder with no
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On O and later, this channel importance governs how notifications behave; the
            // setPriority calls elsewhere take effect only on older devices.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            nManager.createNotificationChannel(channel);

            builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        } else {

            builder = new NotificationCompat.Builder(context);

        }
        return builder;
    }
}
