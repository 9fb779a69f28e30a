/*
 * Routes a tapped message to the screen it refers to. skip switches on the message type: most
 * types start an activity straight away. A NEW_ORDER of subtype WYC is first fetched from the
 * server, and QueryOrderCallbackHandler then picks the real-time or appointment trip screen from
 * the order's mode and execution state. One lazily created instance keeps the application context,
 * so every launch adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
 * from a non-activity context.
 */
package com.cyverio.dfcxdriver.beta.utills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyverio.dfcxdriver.beta.activity.NoticeArticlesDetailActivity;
import com.cyverio.dfcxdriver.beta.activity.order.AppointOrderTripActivity;
import com.cyverio.dfcxdriver.beta.activity.order.RealTimeOrderTripActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.activity.HistoryWithdrawActivity;
import com.cyverio.menusetting.driver.activity.WithDrawActivity;

import org.json.JSONObject;

public class MessageSkipUtil {
    /**
     * 消息：类型
     */
    public static class Type {
        public static final int NEW_ORDER = 1;        //新订单
        public static final int ORDER_CANCEL = 2;     //订单取消
        public static final int ORDER_REMINDER = 3;   //待执行订单提醒
        public static final int FARE_COLLECTION = 4;  //待查收提现
        public static final int INCOME_FREEZE = 5;    //收入冻结
        public static final int NOTICE = 6;           //公告
    }

    /**
     * 订单：类型
     */
    public static class OrderType {
        public static final int WYC = 1;             //网约车
    }

    /**
     * 订单：模式
     */
    public static class OrderMode {
        public static final int REALTIME = 0;        //实时单
        public static final int APPOINTMENT = 1;     //预约单
    }

    /**
     * Created on the first getInstance call; later calls ignore their context argument and return
     * the same instance.
     */
    private static MessageSkipUtil instance;
    private Context context;
    private int mStatus;

    public static MessageSkipUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSkipUtil(context);
        }
        return instance;
    }

    private MessageSkipUtil(Context context) {
        // Keeping the application context means the singleton does not hold the caller's activity.
        this.context = context.getApplicationContext();
    }

    /**
     * @param type    消息类型
     * @param subType 若原类型下有分支，则需用子类型判断具体操作
     * @param bizId   所需参数id
     * @param title   所需参数title
     * @param status  订单状态
     */
    public void skip(int type, int subType, long bizId, String title, int status) {
        // ORDER_CANCEL and unknown types do nothing; NEW_ORDER and ORDER_REMINDER act only for
        // subtype WYC.
        switch (type) {
            case Type.NEW_ORDER:
                if (subType == OrderType.WYC) {
                    // Nothing opens here: the order is queried asynchronously with the stored
                    // token and bizId, and QueryOrderCallbackHandler.onSuccess chooses the screen.
                    BaseApplication.getInstance().getApi().queryOrderById(
                            BaseApplication.getInstance().getPreferenceHelper().getToken(),
                            bizId, 0, new QueryOrderCallbackHandler());
                }
                break;
            case Type.ORDER_CANCEL:
                break;
            case Type.ORDER_REMINDER:
                if (subType == OrderType.WYC) {
                    Intent intent = new Intent(context, AppointOrderTripActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case Type.NOTICE:
                // The notice detail screen receives the message title and bizId as the "itemId"
                // extra.
                Intent intent = new Intent(context, NoticeArticlesDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putLong("itemId", bizId);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case Type.FARE_COLLECTION:
                intent = new Intent(context, HistoryWithdrawActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case Type.INCOME_FREEZE:
                intent = new Intent(context, WithDrawActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 网约车订单
     */
    private void wycOrder(NewOrder order) {

        // Opens the appointment trip screen only when OrderUtils reports the appointment order as
        // executing; otherwise nothing happens.
        if (OrderUtils.isAppointOrderExecuting(order)) {
            Intent intent = new Intent(context, AppointOrderTripActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 按订单类型和模式跳转
     */
    private void appointOrder(NewOrder order) {
        // Only WYC orders are routed: APPOINTMENT goes to wycOrder, REALTIME to realOrder, and any
        // other type or mode does nothing.
        switch (order.getOrderType()) {
            case OrderType.WYC:
                switch (order.getOrderMode()) {
                    case OrderMode.APPOINTMENT:
                        wycOrder(order);
                        break;
                    case OrderMode.REALTIME:
                        realOrder(order);
                        break;
                }
                break;
        }
    }

    /**
     * 实时订单
     */
    private void realOrder(NewOrder order) {
        // Note the negation: the real-time trip screen opens only when OrderUtils reports the
        // order as not executing.
        if (!OrderUtils.isRealTimeOrderExecuting(order)) {
            Intent intent = new Intent(context, RealTimeOrderTripActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    class QueryOrderCallbackHandler extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            NewOrder order = ParseUtil.parseQueryNewOrderById(jsonObject);
            //实时订单
            if (order.getOrderMode() == OrderMode.REALTIME) {
                realOrder(order);
            } else {
                appointOrder(order);
            }
        }

        @Override
        public void onError(int code, String msg) {
            // Errors and failures are left to CallbackHandler's handling, and no screen opens.
            super.onError(code, msg);
        }


        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }
}
