/*
 * Fetches the full server record for an order of one of six supported kinds and passes the parsed
 * result to OrderManager.handleQueryOrderDetail. run() filters out null orders, ids of zero or
 * less, and unsupported kinds, then calls queryOrderById with the saved token. The callback
 * repeats the same kind check on mOrder before parsing. Errors and failures are only logged, so
 * OrderManager hears nothing when the query does not succeed.
 */
package com.cyverio.dfcxdriver.beta.service.push.order.task;

import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderManager;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import org.json.JSONObject;

public class QueryOrderDetailTask implements Runnable {
    private ServerApi serverApi;
    private PreferenceHelper preferenceHelper;
    private IOrder mOrder;

    public QueryOrderDetailTask(ServerApi serverApi, PreferenceHelper preferenceHelper, IOrder order) {
        this.serverApi = serverApi;
        this.preferenceHelper = preferenceHelper;
        this.mOrder = order;
    }

    @Override
    public void run() {
        // Ids of 0 or below are treated as unset, so no request is made for them.
        if (mOrder == null || mOrder.getIOrderId() <= 0) return;

        LogHelper.d("tag", "QueryOrderDetailTask queryOrderByID order: " + mOrder.getIOrderId() + ", type: " + mOrder.getIOrderAppointType());

        // These six OrderUtils predicates decide eligibility; an order matching none of them is
        // skipped without a log entry.
        if (OrderUtils.isNormalRealTimeOrder(mOrder) || OrderUtils.isShakeRealTimeOrder(mOrder)
                || OrderUtils.isMiNiAppRealTimeOrder(mOrder) || OrderUtils.isMiniScanQrOrder(mOrder)
                || OrderUtils.isNormalAppointOrder(mOrder) || OrderUtils.isGrabRealTimeOrder(mOrder)) {
            serverApi.queryOrderById(preferenceHelper.getToken(), mOrder.getIOrderId(), 0, new QueryOrderCallback());
        }
    }

    private class QueryOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            LogHelper.d("tag", "QueryOrderDetailTask queryOrderByID onSuccess: " + response.toString());

            // Repeats the check from run() against the same mOrder, so a response is parsed only
            // for the kinds that were queried. The predicates appear in a different order, but the
            // set is the same.
            if (OrderUtils.isNormalRealTimeOrder(mOrder) || OrderUtils.isShakeRealTimeOrder(mOrder)
                    || OrderUtils.isMiNiAppRealTimeOrder(mOrder) || OrderUtils.isGrabRealTimeOrder(mOrder)
                    || OrderUtils.isMiniScanQrOrder(mOrder) || OrderUtils.isNormalAppointOrder(mOrder)) {
                NewOrder queryOrder = ParseUtil.parseQueryNewOrderById(response);
                OrderManager.getInstance().handleQueryOrderDetail(queryOrder);
            }
        }

        @Override
        public void onError(int code, String message) {
            LogHelper.e("tag", "QueryOrderDetailTask queryOrderByID onError: " + message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            LogHelper.e("tag", "QueryOrderDetailTask queryOrderByID onFailure: " + throwable.getMessage());
        }
    }
}
