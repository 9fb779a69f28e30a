/*
 * Polls the status of the driver's current order while the driver is on duty. Each run reloads the
 * driver and current order into fields and sets orderIds to the order's id. It sets costIds to the
 * same id only when OrderUtils.isGotoEnd holds. It then calls pollingOrder with the order's
 * appointment type, or with 0 and empty strings when there is no current order. The callback reads
 * those fields. A parsed order speeds polling to 10 s and is routed to PushController by order
 * kind; otherwise polling slows to 16 s. Trip cost and owner position in the reply are posted as
 * events.
 */
package com.cyverio.dfcxdriver.beta.polling;

import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RepeatTask;
import com.cyverio.dfcxdriver.beta.event.RealTimeCostEvent;
import com.cyverio.dfcxdriver.beta.event.RefreshOwnerPositionEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;
import com.cyverio.dfcxdriver.beta.model.OwnerPosition;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import org.json.JSONObject;

public class PollingOrderTask extends RepeatTask {

    public final static int REPEAT_INTERVAL = 16 * 1000;//16s
    public final static int REPEAT_INTERVAL_FAST = 10 * 1000;//10s
    public final static String KEY = PollingOrderTask.class.getSimpleName();

    private DBHelper dbHelper;
    private ServerApi serverApi;
    private PreferenceHelper preferenceHelper;

    /**
     * Written on each run and read later by the callback, so they reflect the latest run.
     */
    private Driver driver;
    private String orderIds;
    private String costIds;
    private IOrder currentOrder;

    public PollingOrderTask(long id, long delay, int interval, ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        super(id, delay, interval, PollingOrderTask.class.getSimpleName());
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    protected void onRun() {
        driver = dbHelper.getDriver();
        if (driver == null || !driver.isWork())
            return;

        // Reset each run, so a run without a current order sends empty ids and the callback skips
        // trip cost.
        orderIds = "";
        costIds = "";

        currentOrder = dbHelper.getCurrentOrder();
        // With no current order, the request carries appointment type 0.
        int type = 0;
        if (currentOrder != null) {
            orderIds = String.valueOf(currentOrder.getIOrderId());
            // Cost is asked for only while isGotoEnd holds for the order; costIds stays empty
            // otherwise.
            if (OrderUtils.isGotoEnd(currentOrder)) {
                costIds = String.valueOf(currentOrder.getIOrderId());
            }
            type = currentOrder.getIOrderAppointType();
        }

        LogHelper.d("tag", "======> PollingOrderTask is run..  orderIds: " + orderIds + "  costIds: " + costIds);
        serverApi.pollingOrder(preferenceHelper.getToken(), orderIds, costIds, type, new PollingOrderCallback());
    }

    private class PollingOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);

            LogHelper.d("tag", "PollingOrderTask onSuccess ===> " + json.toString());

            // 订单主要状态
            NewOrder pollingOrder = ParseUtil.parsePollingNewOrder(json);
            // A reply that yields an order shortens the interval to 10 s; any other reply returns
            // it to 16 s.
            if (pollingOrder != null) {
                // 加快轮询
                setInterval(REPEAT_INTERVAL_FAST);
                // 订单状态处理
                handlePollingOrder(pollingOrder);
            } else {
                //没有返回，减慢轮询
                setInterval(REPEAT_INTERVAL);
            }

            // 当前行程信息
            if (!TextUtils.isEmpty(costIds)) {
                // Parsed only when this run asked for cost, since costIds is non-empty exactly
                // then.
                OrderTripInfo tripInfo = ParseUtil.parsePollingCurrentCost(json);
                if (tripInfo != null) {
                    // Copies the trip info's id into its orderId before the event is posted.
                    tripInfo.setOrderId(tripInfo.getId());
                    EventUtil.sendEvent(new RealTimeCostEvent(tripInfo));
                }
            }

            // 货主位置
            OwnerPosition position = ParseUtil.parseOwnerPosition(json);
            if (position != null) {
                LogHelper.d("tag", "PollingOrderTask ownerPosition: " + position.toString());
                EventUtil.sendEvent(new RefreshOwnerPositionEvent(position));
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            LogHelper.e("tag", "PollingOrderTask onError: ===> " + msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            LogHelper.e("tag", "PollingOrderTask onFailure: ===> " + t.getMessage());
        }
    }

    private void handlePollingOrder(NewOrder nOrder) {
        // Guards direct calls; the callback already skips null.
        if (nOrder == null) return;

        // Normal, shake, mini scan-QR and mini-app real-time orders go to the real-time push
        // handler. Normal appointed orders go to the appointed-order handler. Any other kind is
        // ignored.
        if (OrderUtils.isNormalRealTimeOrder(nOrder)
                || OrderUtils.isShakeRealTimeOrder(nOrder)
                || OrderUtils.isMiniScanQrOrder(nOrder)
                || OrderUtils.isMiNiAppRealTimeOrder(nOrder)) {
            LogHelper.d("tag", "PollingOrderTask polling 即时单轮询: " + nOrder.getIOrderId() + ", status: " + nOrder.getIStatus());
            PushController.getController().handleRealTimeOrderPush(nOrder);
        } else if (OrderUtils.isNormalAppointOrder(nOrder)) {
            LogHelper.d("tag", "PollingOrderTask polling 预约单轮询: " + nOrder.getIOrderId() + ", status: " + nOrder.getIStatus());
            PushController.getController().handleAppointOrderExecutePush(nOrder);
        }
    }
}
