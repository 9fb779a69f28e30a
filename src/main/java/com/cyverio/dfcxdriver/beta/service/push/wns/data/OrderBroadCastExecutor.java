/*
 * Parses order_broadcast_driver content into a NewOrder and sets its id field from its order id.
 * It then posts a ComputeDistanceEvent that carries the order together with an OrderBroadEvent
 * wrapping the same order. Empty content or another tag returns false.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.data;

import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.event.ComputeDistanceEvent;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.push.BaseWnsDataExecutor;
import com.cyverio.dfcxdriver.beta.service.push.event.OrderBroadEvent;
import com.google.gson.Gson;

public class OrderBroadCastExecutor extends BaseWnsDataExecutor {
    private static final String TAG = "OrderBroadCastExecutor";

    String tag = "order_broadcast_driver";

    @Override
    public boolean executorEvent(String msgTag, String msgContent) {
        // isEmpty rejects both null and "", so such content is not claimed and Gson never sees it.
        if(tag.equals(msgTag) && !TextUtils.isEmpty(msgContent)){
            NewOrder newOrder = new Gson().fromJson(msgContent, NewOrder.class);
            if(newOrder!=null){
                // Sets the id field from orderId before the order is logged and sent on.
                newOrder.setId(newOrder.getOrderId());
                LogHelper.d("tag", TAG + " wns 公告订单推送 orderId: " + newOrder.getIOrderId() + ", status: " + newOrder.getIStatus());
                EventUtil.sendEvent(new ComputeDistanceEvent(newOrder, new OrderBroadEvent(newOrder)));
            }
            return true;
        }
        return false;
    }
}
