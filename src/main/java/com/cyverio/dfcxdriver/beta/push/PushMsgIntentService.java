/*
 * Turns pushed notifications into local notifications that open MessageDetailActivity. It also
 * hands pass-through messages to the executor chain in WnsDataExecutorManager. It takes effect
 * because APushManager.init registers it as the push intent service, and every callback it does
 * not override keeps the logging from MyMessageIntentService.
 */
package com.cyverio.dfcxdriver.beta.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.cyverio.dfcxdriver.beta.activity.MessageDetailActivity;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NotificationUtil;

import java.util.Map;

public class PushMsgIntentService extends MyMessageIntentService {

    /**
     * 推送通知的回调方法
     * @param context context
     * @param title title
     * @param summary summary
     * @param extraMap extraMap
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("pushlog", "收到一条推送通知 ： " + title + ", summary:" + summary);
        // The extras written below are what MessageDetailActivity receives: a fixed bar title, the
        // pushed title as the title, and the summary as the content.
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("barTitle", "推送通知");
        intent.putExtra("title", title);
        // A notification push carries no timestamp here, so an empty time is sent.
        intent.putExtra("time", "");
        intent.putExtra("content", summary);
        // The pushed title, the app name from resources, and the summary are passed as separate
        // text arguments, with the intent attached to the notification.
        NotificationUtil.showNotification(context, title, context.getString(R.string.app_name), summary, intent, true, 60000);
    }

    /**
     * 推送消息的回调方法
     * @param context context
     * @param cPushMessager cPushMessager
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessager) {
        Log.e("pushlog", "收到一条推送消息 ： " + cPushMessager.getTitle() + ", content:" + cPushMessager.getContent());
        // The true or false result is ignored; if no executor is registered or none accepts the
        // message, it is simply dropped after being logged.
        WnsDataExecutorManager.getInstance().executorEvent(cPushMessager.getTitle(), cPushMessager.getContent());
    }
}
