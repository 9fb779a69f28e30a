/*
 * Claims push messages tagged appointedOrder. The content is parsed into a NewOrder, which is
 * handed to the PushController's appointed-order handler only when OrderUtils.isNormalAppointOrder
 * accepts it. Any other tag returns false.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.data;

import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.push.BaseWnsDataExecutor;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

public class BoardOrderExecutor extends BaseWnsDataExecutor {
    private static final String TAG = BoardOrderExecutor.class.getSimpleName();

    private static final String MSGTAG_APPOINTED_ORDER = "appointedOrder";

    @Override
    public boolean executorEvent(String msgTag, String msgContent) {
        // TextUtils.equals handles null, so a null tag yields false instead of throwing.
        if(TextUtils.equals(msgTag, MSGTAG_APPOINTED_ORDER)){
            NewOrder appointOrder = ParseUtil.parseAppointedOrderFromWnsData(msgContent);
            if(OrderUtils.isNormalAppointOrder(appointOrder)) {
                LogHelper.d("tag", TAG+" wns 预约单推送 orderId: "+appointOrder.getIOrderId()+", status: "+appointOrder.getIStatus());
                PushController.getController().handleAppointOrderPush(appointOrder);
            }

            // True is returned for this tag even when the order fails the check and nothing is
            // forwarded.
            return true;
        }

        return false;
    }
}
