/*
 * Turns messagerPush content into a SystemMessage with the shared Gson instance and posts it
 * wrapped in a MessageEvent; other tags return false.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.data;

import com.cyverio.dfcxdriver.beta.commonlib.event.MessageEvent;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.dfcxdriver.beta.push.BaseWnsDataExecutor;

public class HomeMessageExecutor extends BaseWnsDataExecutor {
    private static final String WNS_TAG = "messagerPush";

    @Override
    public boolean executorEvent(String tag, String content) {
        if (WNS_TAG.equals(tag)) {
            LogHelper.e("tag_wns", "receive message " + content);
            // Gson returns null for null or empty content, and the next check skips that case;
            // malformed JSON throws JsonSyntaxException, which is not caught here.
            SystemMessage systemMessage = GsonHelper.getInstance().getGson().fromJson(content, SystemMessage.class);
            if (systemMessage != null) {
                EventUtil.sendEvent(new MessageEvent(systemMessage));
            }
            // True for this tag whether or not an event was sent.
            return true;
        }

        return false;
    }
}
