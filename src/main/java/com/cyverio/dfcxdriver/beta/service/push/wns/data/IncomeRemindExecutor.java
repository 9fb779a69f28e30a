/*
 * Parses income_remind content as a JSON object and, when it has both orderId and msg, posts an
 * IncomeRemindEvent built from them. It returns true only when the event is sent: a missing key or
 * unparsable JSON gives false even for its own tag.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.data;

import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.event.IncomeRemindEvent;
import com.cyverio.dfcxdriver.beta.push.BaseWnsDataExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeRemindExecutor extends BaseWnsDataExecutor {

    private static final String INCOME_REMIND = "income_remind";

    @Override
    public boolean executorEvent(String msgTag, String msgContent) {

        if (INCOME_REMIND.equals(msgTag)) {

            try {
                LogHelper.d("tag_wns", "income_remind WNS PUSH: " + msgContent);
                JSONObject obj = new JSONObject(msgContent);
                if (obj.has("orderId") && obj.has("msg")) {
                    // optString turns non-string values into text; for example,
                    // {"orderId":42,"msg":"hi"} gives the orderId "42".
                    EventUtil.sendNormalEvent(new IncomeRemindEvent(obj.optString("orderId"), obj.optString("msg")));
                } else {
                    return false;
                }
                return true;
            } catch (JSONException ex) {
                LogHelper.e("tag_wns", ex.getMessage());
            }

            return false;
        } else {
            return false;
        }

    }
}
