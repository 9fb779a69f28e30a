/*
 * Polls for orders offered to the driver. Each run first checks that the driver is on duty and has
 * a stored, non-zero latitude and longitude. If not, it sets the interval to 3 s so the check
 * repeats soon and sends nothing. Otherwise it sets 30 s and sends up to three requests: appointed
 * orders, reassignment to this driver, and grab orders, the last only when there is no current
 * order. Each request's callback carries a tag for its kind. The callback parses the reply with
 * parseAppointedOrders and passes the list to the matching PushController method.
 */
package com.cyverio.dfcxdriver.beta.polling;

import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RepeatTask;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 可抢订单、指定预约单、指定司机改派轮询取单
 */
public class PollingUsableOrderTask extends RepeatTask {

    public final static int REPEAT_INTERVAL = 30 * 1000;// 30s
    public final static int REPEAT_INTERVAL_FAST = 3 * 1000;// 3s
    public final static String KEY = PollingUsableOrderTask.class.getSimpleName();

    /**
     * Tags that pick the callback branch; each request gets a callback built with one of them.
     */
    private final int APPOINT_ORDER = 0x001;
    private final int GRAB_ORDER = 0x002;
    private final int REASSIGNMENT_SEFT_ORDER = 0x003;

    private DBHelper dbHelper;
    private ServerApi serverApi;
    private PreferenceHelper preferenceHelper;

    public PollingUsableOrderTask(int id, int delayTime, int taskConfig, ServerApi serverApi, DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        super(id, delayTime, taskConfig, PollingUsableOrderTask.class.getSimpleName());
        this.serverApi = serverApi;
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    protected void onRun() {
        // 根据司机状态、位置信息来判定是否取单
        Driver driver = dbHelper.getDriver();
        if (driver == null || !driver.isWork()) {
            setInterval(REPEAT_INTERVAL_FAST);
            return;
        }

        // The coordinates stay as strings and are sent to the server as stored.
        String mDriverLatitudeStr = preferenceHelper.getLocationLatitude();
        String mDriverLongitudeStr = preferenceHelper.getLocationLongitude();
        if (TextUtils.isEmpty(mDriverLatitudeStr) || TextUtils.isEmpty(mDriverLongitudeStr)) {
            setInterval(REPEAT_INTERVAL_FAST);
            return;
        }

        // parseDouble throws NumberFormatException on non-numeric text, and this method does not
        // catch it.
        double driverLat = Double.parseDouble(mDriverLatitudeStr);
        double driverLon = Double.parseDouble(mDriverLongitudeStr);
        // A coordinate of exactly 0.0 is treated as having no position yet.
        if (driverLat == 0.0 || driverLon == 0.0) {
            setInterval(REPEAT_INTERVAL_FAST);
            return;
        }

        // Once the driver and position checks pass, polling slows to 30 s.
        setInterval(REPEAT_INTERVAL);

        //指定预约单
        LogHelper.d("tag", "PollingUsableOrderTask AppointOrder run..");
        // The requests are independent, so their replies can arrive in any order.
        serverApi.appointedOrder(preferenceHelper.getToken(), mDriverLatitudeStr, mDriverLongitudeStr, new PollingUsableOrderCallBack(APPOINT_ORDER));

        //指定司机改派
        serverApi.pollingDesignateSelfDriverOrder(preferenceHelper.getToken(), new PollingUsableOrderCallBack(REASSIGNMENT_SEFT_ORDER));

        //可抢单
        if (dbHelper.getCurrentOrder() == null) {
            LogHelper.d("tag", "PollingUsableOrderTask GrabOrder run..");
            serverApi.pollingUseableOrder(preferenceHelper.getToken(), mDriverLatitudeStr, mDriverLongitudeStr, new PollingUsableOrderCallBack(GRAB_ORDER));
        }
    }

    private class PollingUsableOrderCallBack extends CallbackHandler {
        private int type;

        private PollingUsableOrderCallBack(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);

            // A tag outside the three cases leaves the reply unhandled.
            switch (type) {
                case APPOINT_ORDER:
                    //指定预约单
                    LogHelper.d("tag", "PollingUsableOrderTask AppointOrder onSuccess: " + json.toString());
                    List<NewOrder> appointOrders = ParseUtil.parseAppointedOrders(json);
                    PushController.getController().handleAppointOrderPolling(appointOrders);
                    break;
                case GRAB_ORDER:
                    // Checked again on reply, so an order that became current after the request
                    // was sent causes the grab list to be dropped.
                    if (dbHelper.getCurrentOrder() != null) {
                        return;
                    }
                    //可抢单
                    LogHelper.d("tag", "PollingUsableOrderTask GrabOrder onSuccess: " + json.toString());
                    // All three kinds are parsed with the same parseAppointedOrders method.
                    List<NewOrder> grabOrders = ParseUtil.parseAppointedOrders(json);
                    PushController.getController().handleGrabRealTimeOrderPolling(grabOrders);
                    break;
                case REASSIGNMENT_SEFT_ORDER:
                    //指定司机改派
                    LogHelper.d("tag", "指定司机改派 onSuccess: " + json.toString());
                    List<NewOrder> selfOrders = ParseUtil.parseAppointedOrders(json);
                    PushController.getController().handleReassignmentDriverOrderPolling(selfOrders);
                    break;
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Only logs; the interval set in onRun stays in place.
            LogHelper.e("tag", "PollingUsableOrderTask onError: , " + code + ", " + msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            LogHelper.e("tag", "PollingUsableOrderTask onFailure: " + t.getMessage());
        }
    }

}
