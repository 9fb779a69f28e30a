/*
 * Receives every kind of callback from the Alibaba push SDK and only logs it. Subclasses such as
 * PushMsgIntentService override the callbacks they need to act on and inherit the logging for the
 * others. The opened and clicked-with-no-action callbacks receive the extras as one raw string,
 * while onNotification receives them as a map.
 */
package com.cyverio.dfcxdriver.beta.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class MyMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "MyMessageIntentService";

    /**
     * 推送通知的回调方法
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Runs when a notification push arrives; the extras map is not logged here.
        Log.i(TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * 推送消息的回调方法
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessager) {
        // Pass-through messages carry a title and content instead of a summary, and both are
        // logged.
        Log.i(TAG, "收到一条推送消息 ： " + cPushMessager.getTitle() + ", content:" + cPushMessager.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Runs when the user opens the notification from the notification bar.
        Log.i(TAG, "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 无动作通知点击回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Runs for a tapped notification that has no open action configured.
        Log.i(TAG, "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only the message id is delivered when a notification is dismissed.
        Log.i(TAG, "onNotificationRemoved ： " + messageId);
    }

    /**
     * 应用内接收到通知的回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
        // Logs all seven arguments in the order they arrive; the map is printed through its
        // toString.
        Log.i(TAG, "onNotificationReceivedInApp ：  : " + s + " : " + s1 + "  " + map + " : " + i + " : " + s2 + " : " + s3);
    }
}
