/*
 * Parses order-tagged content with ParseUtil into a NewOrder and routes it to one of two
 * PushController handlers. It goes to the real-time handler when any of four OrderUtils real-time
 * or scan checks passes, and to appointed-order execution when isNormalAppointOrder does. The tag
 * is claimed even when no check matches.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.data;

import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.push.BaseWnsDataExecutor;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

public class OrderDataExecutor extends BaseWnsDataExecutor {
    private static final String ORDER = "order";

    @Override
    public boolean executorEvent(String msgTag, String msgContent) {
        // equals is called on msgTag, so a null tag throws NullPointerException here, while a tag
        // that does not match returns false.
        if(msgTag.equals(ORDER)) {
            NewOrder newOrder = ParseUtil.parseOrderFromWnsData(msgContent);
            // The checks run left to right and stop at the first match; the appointed branch is
            // tried only if all four fail.
            if(OrderUtils.isNormalRealTimeOrder(newOrder) || OrderUtils.isShakeRealTimeOrder(newOrder) || OrderUtils.isMiniScanQrOrder(newOrder) || OrderUtils.isMiNiAppRealTimeOrder(newOrder)) {
                LogHelper.d("tag", "OrderDataExecutor wns 即时单推送 orderId: "+newOrder.getIOrderId()+", status: "+newOrder.getIStatus());
                PushController.getController().handleRealTimeOrderPush(newOrder);
            }else if(OrderUtils.isNormalAppointOrder(newOrder)) {
                LogHelper.d("tag", "OrderDataExecutor wns 预约单走单推送 orderId: "+newOrder.getIOrderId()+", status: "+newOrder.getIStatus());
                PushController.getController().handleAppointOrderExecutePush(newOrder);
            }

            return true;
        }

        return false;
    }
}
