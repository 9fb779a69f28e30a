/*
 * Claims push messages tagged grabOrder and parses them into a NewOrder. The order goes to the
 * PushController's grab real-time handler only when OrderUtils.isGrabRealTimeOrder accepts it;
 * other tags return false.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.data;

import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.push.BaseWnsDataExecutor;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

public class GrabOrderWnsDataExecutor extends BaseWnsDataExecutor {
    private final String tag = "grabOrder";

    @Override
    public boolean executorEvent(String msgTag, String msgContent) {
        // Calling equals on the constant makes a null msgTag return false rather than throw.
        if(tag.equals(msgTag)) {
            NewOrder grabOrder = ParseUtil.parseOrderFromGrabOrderWnsData(msgContent);
            if (OrderUtils.isGrabRealTimeOrder(grabOrder)) {
                LogHelper.d("tag", "GrabOrderWnsDataExecutor wns 可接即时单推送 orderId: " + grabOrder.getIOrderId() + ", status: " + grabOrder.getIStatus());
                PushController.getController().handleGrabRealTimeOrderPush(grabOrder);
            }

            // The tag is claimed even if the parsed order is rejected.
            return true;
        }

        return false;
    }
}
