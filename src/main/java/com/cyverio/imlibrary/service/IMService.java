/*
 * Background service that listens on the default EventBus from onCreate until onDestroy and turns
 * chat events into Android status-bar notifications. A new-message event is filtered first, then
 * the sender's profile is queried asynchronously. Only on success is a notification posted and a
 * sticky NewMessageTipsEvent sent with the chat id. pushIdMap gives each chat a stable
 * notification id, so repeated messages replace that chat's notification and the clear events can
 * cancel it later. The service also forwards auto-navigation requests to IMManager; onBind returns
 * null, so it can only be started, not bound.
 */
package com.cyverio.imlibrary.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.cyverio.imcommonlibrary.event.NewMessageTipsEvent;
import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.activity.ChatActivity;
import com.cyverio.imlibrary.event.AutoToChatEvent;
import com.cyverio.imlibrary.event.ClearNotificationEvent;
import com.cyverio.imlibrary.event.NewMessageEvent;
import com.cyverio.imlibrary.interf.IMCallBack;
import com.cyverio.imlibrary.manager.IMManager;
import com.cyverio.imlibrary.model.Message;
import com.cyverio.imlibrary.model.UserInfo;
import com.cyverio.imlibrary.utils.LogHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class IMService extends Service {
    private static final String TAG = IMService.class.getSimpleName();

    /**
     * One channel id serves every notification; on Android O and later the builder must name a
     * channel.
     */
    private static final String CHANNEL_ID = "PEPPADRIVER_IMSERVICE";
    private static final String CHANNEL_NAME = "PEPPADRIVER_IMSERVICE";

    protected IMManager mIMManager;

    // 消息通知绑定 key: 会话标识 value: push id
    public HashMap<String, Integer> pushIdMap = new HashMap<>();

    /**
     * Incremented before use, so the first chat gets id 2.
     */
    private int pushId = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        mIMManager = IMManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 自动跳转到指定聊天界面
     */
    public void onEventMainThread(final AutoToChatEvent event) {
        // The sticky copy is removed first, so the event is not redelivered to a subscriber that
        // registers later.
        EventBus.getDefault().removeStickyEvent(event);
        mIMManager.toChatActivity(event.toChatParams.toChatContext, event.toChatParams.chatId, event.toChatParams.orderId);
    }

    /**
     * 收到新消息, 状态栏通知
     */
    public void onEventMainThread(final NewMessageEvent event) {
        final Message message = event.message;
        // Nothing is shown for the user's own messages, for already-read ones, or while the chat
        // screen is in the foreground.
        if (message == null || message.isSelf() || message.isRead() || chatActivityIsForeground()) {
            return;
        }

        String sender = message.getSender();
        mIMManager.queryUserInfo(sender, new IMCallBack<UserInfo>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure only a log line is written and no notification appears.
                super.onError(errorCode, errorMessage);
                LogHelper.e("tag", "queryUserInfo onError: code: " + errorCode + " msg: " + errorMessage);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                super.onSuccess(userInfo);
                pushNotification(message, userInfo);
            }
        });
    }

    /**
     * 判断聊天界面是否在前台
     */
    private boolean chatActivityIsForeground() {
        // Relies on the static ChatActivity instance; the result is false when no instance exists.
        return ChatActivity.getInstance() != null && ChatActivity.getInstance().isForeground();
    }

    /**
     * 创建通知
     */
    public static NotificationCompat.Builder getCompatBuilder(Context context, NotificationManager manager) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建 NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists does not add a duplicate, so calling this
            // for each notification leaves a single channel.
            manager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        return builder;
    }

    /**
     * 状态栏通知
     */
    private void pushNotification(Message message, UserInfo userInfo) {
        String chatId = userInfo.getId();
        String chatNickName = userInfo.getNickName();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = getCompatBuilder(this, notificationManager);

        Intent intent = mIMManager.getChatActivity(userInfo, 0L);
        // The pending intent's request code is the sender's push id. FLAG_UPDATE_CURRENT makes a
        // later intent with the same code replace the extras of the earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, getPushId(message.getSender()),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle(chatNickName)
                .setContentText(message.getMessageSummary())
                .setTicker(chatNickName+"："+message.getMessageSummary())
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.FLAG_AUTO_CANCEL | NotificationCompat.DEFAULT_ALL)
                .setSmallIcon(R.drawable.driver_icon);

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Notifying with the chat's id replaces any earlier notification for that chat instead of
        // stacking a new one; the sticky tip event then carries the chat id to other subscribers.
        notificationManager.notify(getPushId(chatId), notification);
        EventBus.getDefault().postSticky(new NewMessageTipsEvent(chatId));
    }

    /**
     * 清除消息通知
     */
    public void onEventMainThread(final ClearNotificationEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // clearAll cancels every id recorded in pushIdMap; otherwise only the given chat's
        // notification is cancelled.
        if (event.clearAll) {
            clearAllNotification();
        } else {
            clearNotification(event.chatId);
        }
    }

    /**
     * 通知栏id
     */
    private int getPushId(String chatId) {
        // Example: chats a, b, a in that order yield 2, 3, 2.
        if (pushIdMap.containsKey(chatId)) {
            return pushIdMap.get(chatId);
        }
        pushIdMap.put(chatId, ++pushId);
        return pushId;
    }

    /**
     * 清除消息通知
     */
    private void clearNotification(String chatId) {
        // An unknown chat id does nothing, and a known chat's map entry stays, so its id is reused
        // next time.
        if (pushIdMap.containsKey(chatId)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(pushIdMap.get(chatId));
        }
    }

    /**
     * 清除所有消息通知
     */
    private void clearAllNotification() {
        if (null != pushIdMap && pushIdMap.size() > 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Only notifications whose ids this service recorded are cancelled.
            for (Map.Entry<String, Integer> entry : pushIdMap.entrySet()) {
                notificationManager.cancel(entry.getValue());
            }
        }
    }
}
