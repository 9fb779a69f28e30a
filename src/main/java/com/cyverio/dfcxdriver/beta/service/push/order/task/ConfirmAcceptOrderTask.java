/*
 * Confirms to the server that the driver accepts an order, then hands the server's order record to
 * OrderManager. run() sends the saved token and the order id through confirmAccept. The inner
 * callback parses a success response with ParseUtil and passes the result to
 * handleRealTimeOrderExecuting with true. Errors and failures are only logged, leaving local order
 * state unchanged.
 */
package com.cyverio.dfcxdriver.beta.service.push.order.task;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderManager;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import org.json.JSONObject;

public class ConfirmAcceptOrderTask implements Runnable {
    private ServerApi serverApi;
    private DBHelper dbHelper;
    private PreferenceHelper preferenceHelper;
    private long orderId;

    public ConfirmAcceptOrderTask(ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper, long orderId) {
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        LogHelper.d("tag", "ConfirmAcceptOrderTask ConfirmOrder: start " + orderId);
        // The outcome is not returned here; it arrives later through ConfirmAcceptOrderCallBack.
        serverApi.confirmAccept(preferenceHelper.getToken(), orderId, new ConfirmAcceptOrderCallBack());
    }

    private class ConfirmAcceptOrderCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            // Each override calls super first, so CallbackHandler's own handling still runs before
            // this class adds its logging or hand-off.
            super.onSuccess(response);
            LogHelper.d("tag", "ConfirmAcceptOrderTask ConfirmOrder: success " + response.toString());

            // The order passed on is built from the response body rather than read from the local
            // database.
            NewOrder order = ParseUtil.parseQueryNewOrderById(response);

            OrderManager.getInstance().handleRealTimeOrderExecuting(order, true);
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            LogHelper.d("tag", "ConfirmAcceptOrderTask ConfirmOrder: onError  " + orderId + " " + code + "  " + message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.d("tag", "ConfirmAcceptOrderTask ConfirmOrder: onFailure  " + orderId + " " + throwable.getMessage());
        }
    }
}
