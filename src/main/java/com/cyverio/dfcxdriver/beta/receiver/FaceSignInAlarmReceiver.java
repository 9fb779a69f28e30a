/*
 * Turns an alarm broadcast into a local notification that tells the user it is time to sign in.
 * Tapping the notification opens FaceSignInAlarmActivity.
 */
package com.cyverio.dfcxdriver.beta.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NotificationUtil;
import com.cyverio.menusetting.driver.activity.FaceSignInAlarmActivity;

public class FaceSignInAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent's action string is shown to the user as the sign-in time, so whoever sets the
        // alarm must put that time text in the action.
        String msg ="您该签到了，签到时间："+intent.getAction();

        // A fixed notification id is used, so a later alarm's notification takes the place of the
        // earlier one.
        NotificationUtil.showNotification(context,
                "您该签到了",
                "",
                "签到时间："+intent.getAction(),
                FaceSignInAlarmActivity.class,
                true,
                NotificationUtil.NOTIFICATION_ID_FACE_SIGN);

        LogHelper.d("dasdasda",msg);
    }
}
