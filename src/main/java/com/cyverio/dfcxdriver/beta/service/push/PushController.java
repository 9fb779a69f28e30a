/*
 * Singleton that connects the push channel to the order message pipeline. init stores the
 * application and initializes APushManager. start prefixes the key, binds the push account,
 * registers the data executors, starts OrderService and then starts the processor; stop undoes
 * these steps in reverse. The handle methods sort pushed or polled orders with OrderUtils
 * predicates and enqueue an OrderMsg of the matching type through addMsg, which hands it to
 * OrderMsgProcessor. init must run before start or stop, because both pass mContext into an
 * Intent.
 */
package com.cyverio.dfcxdriver.beta.service.push;

import android.app.Application;
import android.content.Intent;

import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadGrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.push.APushManager;
import com.cyverio.dfcxdriver.beta.push.WnsDataExecutorManager;
import com.cyverio.dfcxdriver.beta.service.push.cache.OrderCache;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderService;
import com.cyverio.dfcxdriver.beta.service.push.wns.data.BoardOrderExecutor;
import com.cyverio.dfcxdriver.beta.service.push.wns.data.GrabOrderWnsDataExecutor;
import com.cyverio.dfcxdriver.beta.service.push.wns.data.HomeMessageExecutor;
import com.cyverio.dfcxdriver.beta.service.push.wns.data.IncomeRemindExecutor;
import com.cyverio.dfcxdriver.beta.service.push.wns.data.MessagePushExecutor;
import com.cyverio.dfcxdriver.beta.service.push.wns.data.OrderBroadCastExecutor;
import com.cyverio.dfcxdriver.beta.service.push.wns.data.OrderDataExecutor;
import com.cyverio.dfcxdriver.beta.service.push.wns.data.TextDriverDataExecutor;

import java.util.ArrayList;
import java.util.List;

public class PushController {
    private static final String TAG = PushController.class.getSimpleName();
    /**
     * Reflects only the most recent call: start sets it true and stop sets it false. It does not
     * track whether OrderService is actually running.
     */
    private boolean isStart = false;
    private Application mContext;
    private OrderCache mCache;
    /**
     * Created lazily on the first getController call.
     */
    private static PushController controller;

    /**
     * Stays null until init; addPushDataExecutor and clearPushDataExecutor return without doing
     * anything while it is null.
     */
    private WnsDataExecutorManager dataExecutorManager;

    private PushController() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized PushController getController() {
        if (controller == null)
            controller = new PushController();
        return controller;
    }

    public void init(Application context, OrderCache cache) {
        mContext = context;
        mCache = cache;
        dataExecutorManager = WnsDataExecutorManager.getInstance();
        APushManager.getInstance().init(mContext);
    }

    public boolean isServiceStart() {
        return isStart;
    }

    /**
     * Registers eight executors. Called from startService after the account is bound.
     */
    public void addPushDataExecutor() {
        if (dataExecutorManager == null)
            return;
        dataExecutorManager.addWnsDataExecutor(new BoardOrderExecutor());
        dataExecutorManager.addWnsDataExecutor(new OrderDataExecutor());
        dataExecutorManager.addWnsDataExecutor(new GrabOrderWnsDataExecutor());
        dataExecutorManager.addWnsDataExecutor(new MessagePushExecutor());
        dataExecutorManager.addWnsDataExecutor(new TextDriverDataExecutor());
        dataExecutorManager.addWnsDataExecutor(new IncomeRemindExecutor());
        dataExecutorManager.addWnsDataExecutor(new OrderBroadCastExecutor());
        dataExecutorManager.addWnsDataExecutor(new HomeMessageExecutor());
    }

    public void clearPushDataExecutor() {
        if (dataExecutorManager == null)
            return;
        dataExecutorManager.clearWnsDataExecutor();
    }

    /**
     * The account is bound before the executors are registered and the service is started.
     * clearPushDataExecutor in stopService removes them again.
     */
    private void startService(Application ctx, String key) {

        APushManager.getInstance().bindAccount(key);
        addPushDataExecutor();
        Intent orderService = new Intent(ctx, OrderService.class);
        ctx.startService(orderService);
    }

    private void stopService(Application ctx) {
        APushManager.getInstance().unBindAccount();
        clearPushDataExecutor();
        Intent orderService = new Intent(ctx, OrderService.class);
        ctx.stopService(orderService);
    }

    /**
     * Can block the calling thread while the processor queue already holds 20 messages.
     */
    public void addMsg(OrderMsg msg) {
        OrderMsgProcessor.getInstance().processOrderMsg(msg);
    }

    public void start(String orderKey) {
        isStart = true;
        // 在key前增加type标记位
        orderKey = AppConfig.getInstance().getWNSTypeFlag()+orderKey;
        startService(mContext, orderKey);
        // Started after the service. Messages enqueued before this call wait in the queue until
        // the worker begins.
        OrderMsgProcessor.getInstance().startProcess();
    }

    public void stop() {
        isStart = false;

        // 先调用stopService，然后再停止Processor
        stopService(mContext);
        // The worker is interrupted, but pending messages stay queued for the next start.
        OrderMsgProcessor.getInstance().stopProcess();
    }

    /**
     * 处理接收到的实时订单推送
     */
    public void handleRealTimeOrderPush(NewOrder order) {
        if (order == null)
            return;
        if (OrderUtils.isRealTimeOrderAssigned(order)) {
            LogHelper.d("tag", TAG + " handleRealTimeOrderPush " + "REAL_TIME_ORDER_ASSIGN orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.REAL_TIME_ORDER_ASSIGN, order));
        } else if (OrderUtils.isRealTimeOrderExecuting(order)) {
            LogHelper.d("tag", TAG + " handleRealTimeOrderPush " + "REAL_TIME_ORDER_EXECUTE orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.REAL_TIME_ORDER_EXECUTE, order));
        } else if (OrderUtils.isRealTimeOrderCanceled(order)) {
            LogHelper.d("tag", TAG + " handleRealTimeOrderPush " + "REAL_TIME_ORDER_CANCEL orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.REAL_TIME_ORDER_CANCEL, order));
        }else if (OrderUtils.isRealTimeOrderChanged(order)) {
            LogHelper.d("tag", TAG + " handleRealTimeOrderPush " + "REAL_TIME_ORDER_CHANGE orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.REAL_TIME_ORDER_CHANGE, order));
        }
    }

    /**
     * 处理接收到的预约订单推送
     */
    public void handleAppointOrderPush(NewOrder order) {
        // A null order is ignored without logging.
        if (order == null)
            return;
        if (OrderUtils.isAppointOrderBroad(order)) {
            LogHelper.d("tag", TAG + " handleAppointOrderPush " + "APPOINT_ORDER_BROAD orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_BROAD, order));
        } else if (OrderUtils.isAppointOrderAccepted(order)) {
            // An accepted appointment order is sent as an assignment.
            LogHelper.d("tag", TAG + " handleAppointOrderPush " + "APPOINT_ORDER_ASSIGN orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_ASSIGN, order));
        } else if (OrderUtils.isAppointOrderCanceled(order)) {
            LogHelper.d("tag", TAG + " handleAppointOrderPush " + "APPOINT_ORDER_CANCEL orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_CANCEL, order));
        } else if (OrderUtils.isAppointOrderRemoved(order)) {
            LogHelper.d("tag", TAG + " handleAppointOrderPush " + "APPOINT_ORDER_REMOVE orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_REMOVE, order));
        }
    }

    /**
     * 处理预约订单轮询
     *
     * @param list 从服务器轮询过来的预约订单列表
     */
    public void handleAppointOrderPolling(List<NewOrder> list) {
        List<Long> orderId = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                NewOrder order = list.get(i);
                if (OrderUtils.isBoard(order)) {
                    orderId.add(order.getId());
                    LogHelper.d("tag", TAG + "handleAppointOrderPolling " + "APPOINT_ORDER_BROAD orderId: "
                            + order.getIOrderId() + ", status: " + order.getIStatus());
                    getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_BROAD, order));
                }
            }
        }
        // 查询本地订单，比较最新轮询订单，筛选出不存在的订单id给删除掉
        List<NewOrder> orders = BroadOrdersData.getInstance().getOrders();
        if (orders != null && orders.size() > 0) {
            for (NewOrder order : orders) {
                if (!orderId.contains(order.getId())) {
                    LogHelper.d("tag", TAG + "handleAppointOrderPolling " + "APPOINT_ORDER_REMOVE orderId: "
                            + order.getIOrderId() + ", status: " + order.getIStatus());
                    getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_REMOVE, order));
                }
            }
        }
    }

    /**
     * 处理指定改派
     *
     * @param list 从服务器轮询过来的改派订单列表
     */
    public void handleReassignmentDriverOrderPolling(List<NewOrder> list) {
        List<Long> orderId = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                NewOrder order = list.get(i);
                orderId.add(order.getId());
                LogHelper.d("tag", TAG + "指定司机改派 " + "orderId: "
                        + order.getIOrderId() + ", status: " + order.getIStatus());
                getController().addMsg(new OrderMsg(OrderMsg.Type.REASSIGNMENT_DRIVER_ORDER_BROAD, order));
            }
        }
    }

    /**
     * 处理接收到的预约订单进行时推送
     */
    public void handleAppointOrderExecutePush(NewOrder order) {
        if (order == null)
            return;
        // An executing order is sent as EXECUTE and a canceled one as CANCEL; any other status is
        // ignored.
        if (OrderUtils.isAppointOrderExecuting(order)) {
            LogHelper.d("tag", TAG + " handleAppointOrderExecutePush " + "APPOINT_ORDER_CANCEL orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_EXECUTE, order));
        } else if (OrderUtils.isAppointOrderCanceled(order)) {
            LogHelper.d("tag", TAG + " handleAppointOrderExecutePush " + "APPOINT_ORDER_CANCEL orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_CANCEL, order));
        }
    }

    /**
     * 处理抢单实时订单推送
     */
    public void handleGrabRealTimeOrderPush(NewOrder order) {
        if (order == null)
            return;
        // A broadcast check comes before the removal check, so an order matching both is only
        // broadcast.
        if (OrderUtils.isGrabRealTimeOrderBroad(order)) {
            LogHelper.d("tag", TAG + " handleGrabRealTimeOrderPush " + "GRAB_ORDER_BROAD orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.GRAB_ORDER_BROAD, order));
        } else if (OrderUtils.isGrabRealTimeOrderRemoved(order)) {
            LogHelper.d("tag", TAG + " handleGrabRealTimeOrderPush " + "GRAB_ORDER_REMOVE orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
            getController().addMsg(new OrderMsg(OrderMsg.Type.GRAB_ORDER_REMOVE, order));
        }
    }

    /**
     * 处理抢单实时订单轮询
     *
     * @param list 从服务器轮询过来的抢单订单列表
     */
    public void handleGrabRealTimeOrderPolling(List<NewOrder> list) {
        List<Long> orderId = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                NewOrder order = list.get(i);
                if (OrderUtils.isBoard(order)) {
                    orderId.add(order.getId());
                    if (!BroadGrabOrdersData.getInstance().contains(order.getId())) {
                        LogHelper.d("tag", TAG + " handleGrabRealTimeOrderPolling " + "GRAB_ORDER_BROAD orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
                        getController().addMsg(new OrderMsg(OrderMsg.Type.GRAB_ORDER_BROAD, order));
                    }
                }
            }
        }
        // 查询本地订单，比较最新轮询订单，筛选出不存在的订单id给删除掉
        List<NewOrder> orders = BroadGrabOrdersData.getInstance().getOrders();
        if (orders != null && orders.size() > 0) {
            for (NewOrder order : orders) {
                if (!orderId.contains(order.getId())) {
                    LogHelper.d("tag", TAG + " handleGrabRealTimeOrderPolling " + "GRAB_ORDER_REMOVE orderId: " + order.getIOrderId() + ", status: " + order.getIStatus());
                    getController().addMsg(new OrderMsg(OrderMsg.Type.GRAB_ORDER_REMOVE, order));
                }
            }
        }
    }

}
