/*
 * Turns a tapped system push message into a screen change. notifyDirect switches on the message
 * type: notices and cancellations pick a fixed route and launch it through ARouterUtils straight
 * away. New-order and reminder messages for the two supported order types first query the server,
 * and QueryOrderCallback decides the screen once the reply arrives. That decision uses the order's
 * mode and state and the order already stored in DBHelper. A driver already running a different
 * order is sent to the schedule list and is not switched to the pushed order.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MessageUtils {
    /**
     * Order-type codes compared with SystemMessage.getOrderType(). Only these two codes make
     * notifyDirect query the server for a new-order or reminder message.
     */
    public static class OrderType {
        public static final int WYC = 3;
        public static final int ORDER_TYPE_MINI_APP = 7;
    }

    /**
     * Message-type codes that notifyDirect switches on; values not listed here fall to its default
     * branch and do nothing.
     */
    public static class Type {
        public static final int NEW_ORDER = 1;
        public static final int ORDER_CANCEL = 2;
        /**
         * 下单提醒
         */
        public static final int ORDER_REMINDER = 3;
        public static final int FARE_COLLECTION = 4;
        public static final int INCOME_FREEZE = 5;
        /**
         * 有新的通知（可在公告栏查看）
         */
        public static final int NOTICE = 6;
        /**
         * 账户异常冻结
         */
        public static final int DRIVER_FREEZE = 7;
        public static final int DUTY_CANCEL = 8;
        public static final int WYJ_COLLECTION = 9;
    }

    /**
     * Mode codes read by QueryOrderCallback. REALTIME has its own branch, and every other value,
     * not only APPOINTMENT, takes the appointment branch.
     */
    public static class OrderMode {
        /**
         * 实时
         */
        public static final int REALTIME = 0;
        /**
         * 预约
         */
        public static final int APPOINTMENT = 1;
    }

    /**
     * 消息重复
     */
    public static boolean isDuplicateMessage(List<SystemMessage> systemMessageList, SystemMessage systemMessage) {
        // Matches on id alone and scans the whole list, so the cost grows with its size. An empty
        // list gives false. Both ids must be non-null, because longValue() is called on each of
        // them.
        boolean isExist = false;
        for (SystemMessage message : systemMessageList) {
            if (message.getId().longValue() == systemMessage.getId().longValue()) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Chooses a route from the message type and launches it at the end with the order id added.
     * The NEW_ORDER and ORDER_REMINDER cases leave routePath empty and hand navigation to the
     * asynchronous QueryOrderCallback. A type with no route set ends without opening any screen.
     */
    public static void notifyDirect(final BaseActivity activity, ServerApi serverApi, final DBHelper dbHelper, PreferenceHelper preferenceHelper, final SystemMessage systemMessage) {
        String routePath = "";
        Bundle bundle = new Bundle();
        switch (systemMessage.getType()) {
            case MessageUtils.Type.NOTICE:
                routePath = "/NewDriver/NoticeArticlesDetailActivity";
                bundle = new Bundle();
                bundle.putString("title", systemMessage.getTitle());
                // The notice detail screen gets the message's order id as "itemId". Because a
                // route is set, the id is also added under "orderId" below.
                bundle.putLong("itemId", systemMessage.getOrderId());
                break;
            case MessageUtils.Type.NEW_ORDER:
            case MessageUtils.Type.ORDER_REMINDER:
                Call call = null;
                // Any other order type makes no request and shows no dialog, so tapping such a
                // message does nothing.
                if (systemMessage.getOrderType() == MessageUtils.OrderType.WYC ||
                        systemMessage.getOrderType() == MessageUtils.OrderType.ORDER_TYPE_MINI_APP) {
                    // The dialog opened here is closed by each of the callback's three outcomes:
                    // success, error and failure.
                    activity.showProgressDialog(activity.getString(R.string.loading_tip));
                    call = serverApi.queryOrderById(preferenceHelper.getToken(), systemMessage.getOrderId(), 0, new QueryOrderCallback(activity, systemMessage, dbHelper));
                }
                if (call != null) {
                    // The pending call is handed to the activity, which keeps it alongside its
                    // other API calls.
                    activity.addApiCall(call);
                }
                break;
            case MessageUtils.Type.FARE_COLLECTION:
            case MessageUtils.Type.INCOME_FREEZE:
            case MessageUtils.Type.DRIVER_FREEZE:
            case MessageUtils.Type.WYJ_COLLECTION:
                bundle = new Bundle();
                bundle.putBoolean("isShowIncome", true);
                break;
            case MessageUtils.Type.ORDER_CANCEL:
            case MessageUtils.Type.DUTY_CANCEL:
                routePath = "/MenuSetting/MyScheduleActvitiy";
                break;
            default:
                break;
        }
        // Only the NOTICE, ORDER_CANCEL and DUTY_CANCEL cases reach this launch, since they alone
        // set a route.
        if (!TextUtils.isEmpty(routePath)) {
            bundle.putLong("orderId", systemMessage.getOrderId());
            ARouterUtils.startActivity(activity, routePath, bundle);
        }
    }

    /**
     * Response handler for the order lookup. It holds the activity only through a WeakReference,
     * so every use of the activity checks for null first. If the activity is gone, the dialog is
     * not dismissed and no screen opens, but toasts still show.
     */
    private static class QueryOrderCallback extends CallbackHandler {
        WeakReference<BaseActivity> ref;
        SystemMessage message;
        DBHelper dbHelper;

        QueryOrderCallback(BaseActivity activity, SystemMessage systemMessage, DBHelper dbHelper) {
            this.ref = new WeakReference<>(activity);
            message = systemMessage;
            this.dbHelper = dbHelper;
        }

        @Override
        public void onSuccess(JSONObject responseJson) {
            // Dismissing before parsing means the dialog closes even when parsing throws a
            // JSONException below.
            if (ref.get() != null) {
                ref.get().dismissProgressDialog();
            }
            try {
                int orderType = message.getOrderType();
                NewOrder newOrder;
                IOrder currentOrder;
                String targetActivityRoutePath = null;
                // The stored current order is read once and compared with the pushed order id in
                // both the real-time and appointment branches.
                currentOrder = dbHelper.getCurrentOrder();
                switch (orderType) {
                    case MessageUtils.OrderType.WYC:
                    case MessageUtils.OrderType.ORDER_TYPE_MINI_APP:
                        newOrder = ParseUtil.parseQueryNewOrderById(responseJson);
                        switch (message.getOrderMode()) {
                            case MessageUtils.OrderMode.REALTIME:
                                if (OrderUtils.isRealTimeOrderExecuting(newOrder)) {
                                    // Example: if the stored current order is 100 and the push is
                                    // for 200, the driver gets the toast and the schedule list. If
                                    // the push is also for 200, or nothing is stored, the trip
                                    // screen opens.
                                    if (currentOrder == null || currentOrder.getIOrderId() == message.getOrderId().longValue()) {
                                        //当前所有订单为空时，或者当前订单就是这个推送的订单，才可以继续走
                                        targetActivityRoutePath = "/NewDriver/RealTimeOrderTripActivity";
                                        // The order is written to the database only in the
                                        // branches that open a trip screen; every other outcome
                                        // leaves the database unchanged.
                                        dbHelper.insertOrUpdateNewOrder(newOrder);
                                    } else {
                                        ToastUtils.info("当前正在走单，请在列表中查看该订单");
                                        targetActivityRoutePath = "/MenuSetting/MyScheduleActvitiy";
                                    }
                                } else {
                                    // A real-time order that is not in the executing state always
                                    // lands on the schedule list.
                                    targetActivityRoutePath = "/MenuSetting/MyScheduleActvitiy";
                                }
                                break;
                            default:
                                // An accepted appointment goes to the appointed-orders list
                                // whatever the current order is; the conflict check applies only
                                // to the executing case.
                                if (OrderUtils.isAppointOrderAccepted(newOrder)) {
                                    //已接单，跳至已预约
                                    targetActivityRoutePath = "/MenuSetting/AppointedOrderActivity";
                                } else if (OrderUtils.isAppointOrderExecuting(newOrder)) {
                                    if (currentOrder == null || currentOrder.getIOrderId() == message.getOrderId().longValue()) {
                                        //当前所有订单为空时，或者当前订单就是这个推送的订单，才可以继续走
                                        //已上客，跳至预约单行程
                                        targetActivityRoutePath = "/NewDriver/AppointOrderTripActivity";
                                        dbHelper.insertOrUpdateNewOrder(newOrder);
                                    } else {
                                        ToastUtils.info("当前正在走单，请在列表中查看该订单");
                                        targetActivityRoutePath = "/MenuSetting/MyScheduleActvitiy";
                                    }
                                } else {
                                    targetActivityRoutePath = "/MenuSetting/MyScheduleActvitiy";
                                }
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // The route stays null only for an order type outside the two handled cases, and
                // then nothing opens.
                if (!TextUtils.isEmpty(targetActivityRoutePath)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("orderId", message.getOrderId());
                    if (ref.get() != null) {
                        ARouterUtils.startActivity(ref.get(), targetActivityRoutePath, bundle);
                    }
                }
            } catch (JSONException e) {
                LogHelper.e("parse order error", e.getMessage());
                ToastUtils.error("订单数据异常");
            }
        }

        @Override
        public void onError(int errorCode, String description) {
            // A server-reported error and a transport failure (below) are handled the same way:
            // log, close the dialog if the activity is alive, and show the generic error toast.
            LogHelper.e("tag", "MessageUtils queryOrderByID onError: " + description);
            if (ref.get() != null) {
                ref.get().dismissProgressDialog();
            }
            ToastUtils.error(R.string.error_tip);
        }

        @Override
        public void onFailure(Throwable error) {
            LogHelper.e("tag", "MessageUtils queryOrderByID onFailure: " + error.getMessage());
            if (ref.get() != null) {
                ref.get().dismissProgressDialog();
            }
            ToastUtils.error(R.string.error_tip);
        }
    }
}
