/*
 * Singleton that turns incoming real-time, appointment, broadcast and grab order pushes into local
 * database changes and app events. Most handlers check the order's kind or state with OrderUtils,
 * fill in its order id, and look up the stored copy through the OrderCache's DBHelper. They then
 * insert, update or skip the order before posting events such as ComputeDistanceEvent,
 * OrderStatusEvent or CancelOrderEvent. An executing order with no stored row triggers a detail
 * query, and handleQueryOrderDetail feeds the result back into the executing paths with
 * detailQueried true. Every handler locks on OrderManager.class, and init must run first because
 * nearly all of them read mCache.
 */
package com.cyverio.dfcxdriver.beta.service.push.order;

import android.content.Context;
import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadGrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.event.CancelOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ChangeOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ComeBroadOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ComeNewOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.GrabOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NewOrderSend2CenterEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.UncompletedOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBManager;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.event.ComputeDistanceEvent;
import com.cyverio.dfcxdriver.beta.event.OrderAddressChangeEvent;
import com.cyverio.dfcxdriver.beta.event.OrderStatusEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.im.IMClient;
import com.cyverio.dfcxdriver.beta.service.push.OrderMsg;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.service.push.cache.OrderCache;
import com.cyverio.imcommonlibrary.event.EndChatEvent;

public class OrderManager {

    private static final String TAG = OrderManager.class.getSimpleName();

    /**
     * Used only to build the spoken cancellation text in the two cancel handlers.
     */
    private Context mContext;

    /**
     * Set by init. The handlers reach the database through its getDbHelper, so calling them before
     * init throws a NullPointerException.
     */
    private OrderCache mCache;

    private OrderManager() {

    }

    /**
     * The instance is created once, when LazyHolder is first initialized on the first call; the
     * JVM's class initialization makes that creation happen only once.
     */
    public static OrderManager getInstance() {
        return LazyHolder.Instance;
    }

    private static class LazyHolder {
        private static final OrderManager Instance = new OrderManager();
    }

    /**
     * Stores both references without null checks, and a later call replaces them for every
     * handler.
     */
    public void init(Context context, OrderCache cache) {
        mContext = context;
        mCache = cache;
    }

    /**
     * Reacts to an assignment push only when no local row exists for the order, by posting a
     * confirm event with its id. Once the order is stored, repeated assignment pushes do nothing.
     */
    public void handleRealTimeOrderAssigned(NewOrder realTimeOrder) {
        synchronized (OrderManager.class) {
            if (realTimeOrder == null) {
                return;
            }
            if (!OrderUtils.isRealTimeOrderAssigned(realTimeOrder)) {
                return;
            }
            // setOrderId runs before getIOrderId is read for the lookup, and the other lookup
            // handlers keep the same order.
            OrderUtils.setOrderId(realTimeOrder);
            NewOrder newOrder = mCache.getDbHelper().getNewOrderById(realTimeOrder.getIOrderId());
            if (newOrder != null) {
                return;
            }
            LogHelper.d("tag", TAG + " ConfirmOrder: " + realTimeOrder.getIOrderId());
            OrderEventSendUtils.sendConfirmOrderEvent(realTimeOrder.getIOrderId());
        }
    }

    /**
     * Splits on whether the pushed order is in the accepted state. If it is accepted and not
     * stored, it is saved and announced as a new order when details were already queried;
     * otherwise a detail query is sent. If it is in another executing state and stored, its status
     * is updated only when the pushed status is higher. If it is not stored, it is reported as
     * uncompleted after a detail query, or the query is triggered. When a stored order's status
     * does not advance, a destination newly supplied by the push is copied into a stored order
     * that had none.
     */
    public void handleRealTimeOrderExecuting(NewOrder realTimeOrder, boolean detailQueried) {
        synchronized (OrderManager.class) {
            if (realTimeOrder == null) {
                return;
            }
            if (!OrderUtils.isRealTimeOrderExecuting(realTimeOrder)) {
                return;
            }
            OrderUtils.setOrderId(realTimeOrder);
            NewOrder newOrder = mCache.getDbHelper().getNewOrderById(realTimeOrder.getIOrderId());
            if (OrderUtils.isRealTimeOrderAccepted(realTimeOrder)) {
                if (newOrder == null) {
                    if (detailQueried) {
                        LogHelper.d("tag", TAG + " ComeNewOrder: " + realTimeOrder.getIOrderId());
                        if (OrderUtils.isMiniScanQrOrder(realTimeOrder)) {
                            // This order kind has its status forced to 3 before saving, overriding
                            // the pushed value.
                            realTimeOrder.setStatus(3);
                        }
                        mCache.getDbHelper().insertOrUpdateNewOrder(realTimeOrder);
                        // The ComeNewOrderEvent is not posted directly; it travels inside a
                        // ComputeDistanceEvent for the same order.
                        EventUtil.sendEvent(new ComputeDistanceEvent(realTimeOrder,
                                new ComeNewOrderEvent(realTimeOrder)));
                        // Ends the IM chat keyed by the order's owner chat id after the order has
                        // been stored.
                        IMClient.getInstance().endIMChat(realTimeOrder.getIOwnerChatId());
                    } else {
                        LogHelper.d("tag", TAG + " QueryOrderById: " + realTimeOrder.getIOrderId());
                        OrderEventSendUtils.sendQueryOrderDetailEvent(realTimeOrder);
                    }
                } else if (isOrderPushDestAddress(realTimeOrder, newOrder)) {
                    handleOrderPushDestAddress(realTimeOrder, newOrder);
                }
            } else {
                if (newOrder != null) {
                    // Strict greater-than keeps the status from going backwards and ignores
                    // duplicate pushes. For example, stored 3 with pushed 4 updates the row, while
                    // pushed 3 or 2 falls through to the destination check.
                    if (realTimeOrder.getIStatus() > newOrder.getIStatus()) {
                        LogHelper.d("tag", TAG + " HandleOrder: " + realTimeOrder.getIOrderId()
                                + ", status: " + realTimeOrder.getIStatus());
                        newOrder.setStatus(realTimeOrder.getIStatus());
                        mCache.getDbHelper().updateNewOrder(newOrder);
                        // The event carries the pushed order's getId, not getIOrderId.
                        EventUtil.sendEvent(new OrderStatusEvent(realTimeOrder.getId()));
                    } else if (isOrderPushDestAddress(realTimeOrder, newOrder)) {
                        handleOrderPushDestAddress(realTimeOrder, newOrder);
                    }
                } else if (detailQueried) {
                    LogHelper.d("tag", TAG + " HandleUncompletedOrder: " + realTimeOrder.getIOrderId());
                    EventUtil.sendEvent(new UncompletedOrderEvent(realTimeOrder));
                } else {
                    LogHelper.d("tag", TAG + " HandleUncompletedOrder QueryOrderById: "
                            + realTimeOrder.getIOrderId());
                    OrderEventSendUtils.sendQueryOrderDetailEvent(realTimeOrder);
                }
            }
        }
    }

    /**
     * Returns true only when the push has a non-empty destination address with both coordinates
     * and the stored order has an empty address, so an existing stored destination is never
     * overwritten. For example, stored address empty and push with address, latitude and longitude
     * gives true; a push missing either coordinate gives false.
     */
    private boolean isOrderPushDestAddress(NewOrder realTimeOrder, NewOrder newOrder) {
        if (realTimeOrder == null || newOrder == null) {
            return false;
        }
        return !TextUtils.isEmpty(realTimeOrder.getIDestAddress())
                && realTimeOrder.getDestLatitude() != null
                && realTimeOrder.getDestLongtitude() != null
                && TextUtils.isEmpty(newOrder.getIDestAddress());
    }

    /**
     * Copies the address and both coordinates onto the stored row, saves it, and posts
     * OrderAddressChangeEvent with the stored object. Callers already hold the OrderManager.class
     * lock, and Java monitors allow this nested synchronized block to reenter.
     */
    private void handleOrderPushDestAddress(NewOrder realTimeOrder, NewOrder newOrder) {
        synchronized (OrderManager.class) {
            if (realTimeOrder == null || newOrder == null) {
                return;
            }
            LogHelper.d("tag", TAG + " PushDestAddress: " + realTimeOrder.getIOrderId());
            newOrder.setDestAddress(realTimeOrder.getIDestAddress());
            newOrder.setDestLatitude(realTimeOrder.getDestLatitude());
            newOrder.setDestLongtitude(realTimeOrder.getDestLongtitude());
            mCache.getDbHelper().updateNewOrder(newOrder);
            EventUtil.sendEvent(new OrderAddressChangeEvent(newOrder));
        }
    }

    /**
     * Entry point for orders returned by a detail query. The listed real-time kinds go to the
     * executing path with detailQueried true. Accepted normal appointment orders are queued to
     * PushController as APPOINT_ORDER_ASSIGN, and other normal appointment orders go to the appointment
     * executing path. Any other kind is ignored. The casts require the IOrder to be a NewOrder.
     */
    public void handleQueryOrderDetail(IOrder iOrder) {
        synchronized (OrderManager.class) {
            if (iOrder == null) {
                return;
            }
            if (OrderUtils.isNormalRealTimeOrder(iOrder) || OrderUtils.isShakeRealTimeOrder(iOrder)
                    || OrderUtils.isMiniScanQrOrder(iOrder)
                    || OrderUtils.isMiNiAppRealTimeOrder(iOrder)
                    || OrderUtils.isGrabRealTimeOrder(iOrder)) {
                handleRealTimeOrderExecuting((NewOrder) iOrder, true);
            } else if (OrderUtils.isNormalAppointOrder(iOrder)) {
                if (OrderUtils.isAppointOrderAccepted((NewOrder) iOrder)) {
                    // 处理预约单
                    PushController.getController().addMsg(new OrderMsg(OrderMsg.Type.APPOINT_ORDER_ASSIGN, (NewOrder) iOrder));
                } else {
                    handleAppointOrderExecuting((NewOrder) iOrder, true);
                }
            }
        }
    }

    /**
     * Applies a cancellation push to a stored order. It is skipped when no row exists or when the
     * stored status already equals the pushed one, so repeated cancel pushes are spoken only once.
     * Otherwise it saves the new status, posts the cancel and end-chat events, and speaks the
     * cancel message.
     */
    public void handleRealTimeOrderCancel(NewOrder realTimeOrder) {
        synchronized (OrderManager.class) {
            if (realTimeOrder == null) {
                return;
            }
            if (!OrderUtils.isRealTimeOrderCanceled(realTimeOrder)) {
                return;
            }
            OrderUtils.setOrderId(realTimeOrder);
            NewOrder newOrder = mCache.getDbHelper().getNewOrderById(realTimeOrder.getIOrderId());
            if (newOrder == null || newOrder.getIStatus() == realTimeOrder.getIStatus()) {
                return;
            }
            newOrder.setStatus(realTimeOrder.getStatus());
            mCache.getDbHelper().updateNewOrder(newOrder);
            EventUtil.sendEvent(new CancelOrderEvent(realTimeOrder, ""));
            // 关闭聊天通道
            EventUtil.sendEvent(new EndChatEvent(realTimeOrder.getId()));
            //语音播报取消单
            String tts = OrderUtils.getOrderCancelMsg(mContext, realTimeOrder);
            TTSUtils.getInstance().playText(tts);
        }
    }

    /**
     * Follows the same lookup and equality guard as the cancel handler, but posts ChangeOrderEvent
     * plus EndChatEvent and plays no spoken message.
     */
    public void handleRealTimeOrderChange(NewOrder realTimeOrder) {
        synchronized (OrderManager.class) {
            if (realTimeOrder == null) {
                return;
            }
            if (!OrderUtils.isRealTimeOrderChanged(realTimeOrder)) {
                return;
            }
            OrderUtils.setOrderId(realTimeOrder);
            NewOrder newOrder = mCache.getDbHelper().getNewOrderById(realTimeOrder.getIOrderId());
            if (newOrder == null || newOrder.getIStatus() == realTimeOrder.getIStatus()) {
                return;
            }
            newOrder.setStatus(realTimeOrder.getStatus());
            mCache.getDbHelper().updateNewOrder(newOrder);
            EventUtil.sendEvent(new ChangeOrderEvent(realTimeOrder.getId()));
            // 关闭聊天通道
            EventUtil.sendEvent(new EndChatEvent(realTimeOrder.getId()));
        }
    }

    /**
     * 处理广播预约单
     *
     * @param appointOrder
     */
    public void handleAppointOrderBroad(NewOrder appointOrder) {
        // Keeps a broadcast appointment only when a driver row exists, the appointed time is still
        // ahead, the driver passes isWYCDriver, and BroadOrdersData.add returns true. A false
        // return from add suppresses the event.
        synchronized (OrderManager.class) {
            if (appointOrder == null || !OrderUtils.isAppointOrderBroad(appointOrder)) {
                return;
            }
            Driver driver = mCache.getDbHelper().getDriver();
            if (driver == null) {
                return;
            }
            // getAppointedTime is compared with System.currentTimeMillis(), so a time at or before
            // now drops the order. Because && short-circuits, add only mutates the pool after the
            // earlier checks pass.
            if (appointOrder.getAppointedTime() > System.currentTimeMillis()
                    && OrderUtils.isWYCDriver(driver)
                    && BroadOrdersData.getInstance().add(appointOrder)) {
                LogHelper.d("tag", TAG + " handleAppointOrderBroad newAppointOrder: "
                        + appointOrder.getIOrderId() + ", status" + appointOrder.getIStatus());
                EventUtil.sendEvent(new ComputeDistanceEvent(appointOrder,
                        new NewOrderSend2CenterEvent(appointOrder)));
            }
        }
    }
    /**
     * 指定司机广播订单
     * @param order
     */
    public void handleDesignateDriverOrderBroad(NewOrder order) {
        // Routes a designated-driver broadcast by orderMode. Mode 0 goes to the grab pool through
        // BroadGrabOrdersData. Modes 1, 3 and 4 go to the pickup pool through BroadOrdersData, but
        // only for a future appointed time and a driver passing isWYCDriver. Since the modes are
        // exclusive, at most one pool receives the order, and any other mode is ignored.
        synchronized (OrderManager.class) {
            Driver driver = mCache.getDbHelper().getDriver();
            if (driver == null) {
                return;
            }
            //抢单池
            if(order.getOrderMode() == 0 && BroadGrabOrdersData.getInstance().add(order)){
                EventUtil.sendEvent(new ComputeDistanceEvent(order,
                        new NewOrderSend2CenterEvent(order)));
            }
            //接驾池
            if((order.getOrderMode() == 1 || order.getOrderMode() == 3 || order.getOrderMode() == 4) && order.getAppointedTime() > System.currentTimeMillis()
                    && OrderUtils.isWYCDriver(driver)
                    && BroadOrdersData.getInstance().add(order)){
                EventUtil.sendEvent(new ComputeDistanceEvent(order,
                        new NewOrderSend2CenterEvent(order)));
            }

        }

    }

    /**
     * Stores an accepted appointment the first time it is pushed and posts a ComeNewOrderEvent
     * wrapped in a ComputeDistanceEvent. If a row already exists for its id, nothing happens.
     */
    public void handleAppointOrderAssigned(NewOrder appointOrder) {
        synchronized (OrderManager.class) {
            if (appointOrder == null) {
                return;
            }

            if (!OrderUtils.isAppointOrderAccepted(appointOrder)) {
                return;
            }
            OrderUtils.setOrderId(appointOrder);
            NewOrder order = mCache.getDbHelper().getNewOrderById(appointOrder.getIOrderId());
            if (order != null) {
                return;
            }
            // The insert goes through DBManager.getInstance() rather than the cache's DBHelper
            // that served the lookup.
            DBManager.getInstance().insertOrUpdateNewOrder(appointOrder);
            EventUtil.sendEvent(new ComputeDistanceEvent(appointOrder,
                    new ComeNewOrderEvent(appointOrder)));
        }
    }

    /**
     * Works like the executing real-time path without the accepted split. A stored order advances
     * only to a strictly higher status and also takes the pushed handle time. An unknown order is
     * reported as uncompleted once details were queried, or otherwise triggers the detail query.
     */
    public void handleAppointOrderExecuting(NewOrder appointOrder, boolean detailQueried) {
        synchronized (OrderManager.class) {
            if (appointOrder == null) {
                return;
            }
            if (!OrderUtils.isAppointOrderExecuting(appointOrder)) {
                return;
            }
            OrderUtils.setOrderId(appointOrder);
            NewOrder newAppointOrder = mCache.getDbHelper().getNewOrderById(appointOrder.getIOrderId());
            if (newAppointOrder != null) {
                if (appointOrder.getIStatus() > newAppointOrder.getIStatus()) {
                    LogHelper.d("tag", TAG + " HandleAppointOrder: " + appointOrder.getIOrderId()
                            + ", status: " + appointOrder.getIStatus());
                    newAppointOrder.setStatus(appointOrder.getIStatus());
                    newAppointOrder.setHandleTime(appointOrder.getHandleTime());
                    mCache.getDbHelper().updateNewOrder(newAppointOrder);
                    EventUtil.sendEvent(new OrderStatusEvent(appointOrder.getId()));
                }
            } else {
                if (detailQueried) {
                    LogHelper.d("tag", TAG + " HandleUncompletedOrder: "
                            + appointOrder.getIOrderId());
                    EventUtil.sendEvent(new UncompletedOrderEvent(appointOrder));
                } else {
                    LogHelper.d("tag", TAG + " HandleUncompletedOrder QueryOrderById: "
                            + appointOrder.getIOrderId());
                    OrderEventSendUtils.sendQueryOrderDetailEvent(appointOrder);
                }
            }
        }
    }

    /**
     * Cancels a stored appointment only while the stored copy is still executing, so an order that
     * is no longer executing is left alone. It then saves the pushed status, posts the cancel and
     * end-chat events, and speaks the cancel message.
     */
    public void handleAppointOrderCanceled(NewOrder appointOrder) {
        synchronized (OrderManager.class) {
            if (appointOrder == null) {
                return;
            }
            if (!OrderUtils.isAppointOrderCanceled(appointOrder)) {
                return;
            }
            OrderUtils.setOrderId(appointOrder);
            NewOrder newAppointOrder = mCache.getDbHelper().getNewOrderById(appointOrder.getIOrderId());
            if (newAppointOrder == null) {
                return;
            }
            // The executing check runs on the stored copy, whereas the canceled check above ran on
            // the push.
            if (!OrderUtils.isAppointOrderExecuting(newAppointOrder)) {
                return;
            }
            newAppointOrder.setStatus(appointOrder.getStatus());
            mCache.getDbHelper().updateNewOrder(newAppointOrder);
            EventUtil.sendEvent(new CancelOrderEvent(appointOrder, ""));
            // 关闭聊天通道
            EventUtil.sendEvent(new EndChatEvent(appointOrder.getId()));
            //语音播报取消单
            String tts = OrderUtils.getOrderCancelMsg(mContext, appointOrder);
            TTSUtils.getInstance().playText(tts);
        }
    }

    /**
     * For a driver passing isWYCDriver, removes the order from BroadOrdersData and posts a REMOVE
     * ComeBroadOrderEvent only if remove reports that something was removed. A missing driver row
     * skips both steps.
     */
    public void handleAppointOrderRemoved(NewOrder removeOrder) {
        synchronized (OrderManager.class) {
            if (removeOrder == null) {
                return;
            }
            Driver driver = mCache.getDbHelper().getDriver();
            if (driver == null) {
                return;
            }
            if (OrderUtils.isWYCDriver(driver) && BroadOrdersData.getInstance().remove(removeOrder)) {
                EventUtil.sendEvent(new ComeBroadOrderEvent(ComeBroadOrderEvent.Type.REMOVE,
                        removeOrder));
            }
        }
    }

    /**
     * Drops a grab push whose id is already in the grab-order cache. Otherwise it clears expired
     * cache entries and offers the order to the grab pool, announcing a successful add through a
     * ComputeDistanceEvent that wraps NewOrderSend2CenterEvent.
     */
    public void handleGrabRealTimeOrderPush(NewOrder grabOrder) {
        synchronized (OrderManager.class) {
            if (grabOrder == null) {
                return;
            }
            //过滤缓存中的订单
            if (mCache.getDbHelper().queryGrabOrderCacheByOrderId(grabOrder.getIOrderId()) != null) {
                return;
            }
            //清除过期的缓存订单
            mCache.getDbHelper().clearTimeoutGrabOrderCache();
            //加入到抢单广播订单
            if (BroadGrabOrdersData.getInstance().add(grabOrder)) {
                EventUtil.sendEvent(new ComputeDistanceEvent(grabOrder, new
                        NewOrderSend2CenterEvent(grabOrder)));
            }
        }
    }

    /**
     * Removes the order from the grab pool and posts a Remove GrabOrderEvent only when remove
     * reports success. Unlike the other handlers, it needs no database access.
     */
    public void handleGrabRealTimeOrderRemove(NewOrder removeOrder) {
        synchronized (OrderManager.class) {
            if (removeOrder == null) {
                return;
            }
            if (BroadGrabOrdersData.getInstance().remove(removeOrder)) {
                EventUtil.sendEvent(new GrabOrderEvent(removeOrder, GrabOrderEvent.Type.Remove));
            }
        }
    }
}
