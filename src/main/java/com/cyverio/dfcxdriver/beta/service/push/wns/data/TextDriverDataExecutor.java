/*
 * Shows a status-bar notification for text_driver content that is a JSON object with a msg key.
 * The app name is passed twice and msg is passed as the text, and the notification's intent opens
 * HistoryWithdrawActivity with isShowIncome set to true. It returns true only when the
 * notification call completes; a missing msg, any thrown exception or another tag gives false.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.data;

import android.content.Intent;

import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NotificationUtil;
import com.cyverio.dfcxdriver.beta.push.BaseWnsDataExecutor;
import com.cyverio.menusetting.driver.activity.HistoryWithdrawActivity;

import org.json.JSONObject;

/**
 * 提现推送，以通知栏提示，点击进入提现记录
 */

public class TextDriverDataExecutor extends BaseWnsDataExecutor {

    private static final String TEXT_DRIVER = "text_driver";

    @Override
    public boolean executorEvent(String msgTag, String msgContent) {

        if(TEXT_DRIVER.equals(msgTag)) {

            try {

                LogHelper.d("tag_wns", "TextDriverDataExecutor WNS PUSH: "+msgContent);

                JSONObject obj = new JSONObject(msgContent);
                // has only checks that the key exists; optString later turns a non-string value
                // into text.
                if(obj.has("msg")){

                    Intent intent = new Intent(DriverApplication.getInstance().getApplicationContext(), HistoryWithdrawActivity.class);
                    intent.putExtra("isShowIncome", true);
                    // setFlags replaces any flags already on the intent with just this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

                    NotificationUtil.showNotification(DriverApplication.getInstance().getApplicationContext(),
                            DriverApplication.getInstance().getApplicationContext().getString(R.string.app_name),
                            DriverApplication.getInstance().getApplicationContext().getString(R.string.app_name),
                            obj.optString("msg"), intent, true, NotificationUtil.NOTIFICATION_ID_ORDER_FREEZE);

                }else{
                    return false;
                }
                return true;


            } catch (Exception ex) {
                // Every Exception lands here, including failures from building or showing the
                // notification; its message is logged and the method returns false.
                LogHelper.e("tag_wns", ex.getMessage());
            }

            return false;
        } else {
            return false;
        }

    }
}
