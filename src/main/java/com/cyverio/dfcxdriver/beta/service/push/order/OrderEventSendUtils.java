/*
 * Static helpers that turn order-related requests into events and post them with
 * EventUtil.sendEvent, so callers never build the events themselves. Most helpers wrap an
 * OrderEvent constant with an empty-string payload. The confirm helper carries an order id and the
 * detail query carries the whole NewOrder. Route helpers post SearchDrivingRouteEvent or
 * SearchBikingRouteEvent with a START, STOP, PAUSE or RESTART status, and only START carries an
 * order id and a position. None of the helpers return anything, so whatever an event causes is up
 * to its subscribers.
 */
package com.cyverio.dfcxdriver.beta.service.push.order;

import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.event.SearchBikingRouteEvent;
import com.cyverio.dfcxdriver.beta.event.SearchDrivingRouteEvent;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.event.OrderEvent;

public class OrderEventSendUtils {

    /**
     * 确认订单
     */
    public static void sendConfirmOrderEvent(long idOrder) {
        // idOrder is autoboxed to a Long because the raw OrderEvent stores params as an Object, so
        // subscribers must read it as a Long.
        EventUtil.sendEvent(new OrderEvent(OrderEvent.CONFIRM_ORDER, idOrder));
    }

    /**
     * 查询订单详情
     *
     * @param newOrder
     */
    public static void sendQueryOrderDetailEvent(NewOrder newOrder) {
        // OrderManager calls this for an executing order that has no local row and has not yet
        // been queried. It passes the whole NewOrder rather than just the id.
        EventUtil.sendEvent(new OrderEvent(OrderEvent.QUERY_ORDER_DETAIL, newOrder));
    }

    /**
     * 启动轮询可用订单
     */
    public static void startPollingUsableOrder() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.OPEN_POLLING_USABLE_ORDER, ""));
    }

    /**
     * 关闭轮询可用订单
     */
    public static void closePollingUsableOrder() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.CLOSE_POLLING_USABLE_ORDER, ""));
    }

    /**
     * 启动轮询抢单订单
     */
    public static void startPollingGrabOrder() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.OPEN_POLLING_GRAB_ORDER, ""));
    }

    /**
     * 启动轮询接单订单
     */
    public static void startPollingOrderTask() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.OPEN_POLLING_ORDER_TASK, ""));
    }

    /**
     * 启动检查上报位置服务
     */
    public static void openCheckReportLocTask() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.OPEN_CHECK_REPORT_LOC_SERVICE_TASK, ""));
    }

    /**
     * 关闭检查上报位置服务
     */
    public static void closeCheckReportLocTask() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.CLOSE_CHECK_REPORT_LOC_SERVICE_TASK, ""));
    }

    /**
     * 开启查询在线时长任务
     */
    public static void startQueryOnlineTimeTask() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.START_QUERY_ONLINE_TIME_TASK, ""));
    }

    /**
     * 停止查询在线时长任务
     */
    public static void stopQueryOnlineTimeTask() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.STOP_QUERY_ONLINE_TIME_TASK, ""));
    }

    /**
     * 开启查询收入任务
     */
    public static void startQueryIncomeMoneyTask() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.START_QUERY_INCOME_MONEY_TASK, ""));
    }

    /**
     * 开启查询收入提示任务
     */
    public static void startQueryIcomeRemindTask() {
        EventUtil.sendEvent(new OrderEvent(OrderEvent.START_QUERY_INCOME_REMIND_TASK, ""));
    }

    /**
     * 开启查询驾车路线
     *
     * @param currentPosition
     */
    public static void startSearchDrivingRoute(long orderId, LatLng currentPosition) {
        // A null position means no START event is posted at all, and the caller gets no sign that
        // the search did not begin.
        if (currentPosition == null) {
            return;
        }
        EventUtil.sendEvent(new SearchDrivingRouteEvent(orderId, currentPosition,
                SearchDrivingRouteEvent.Status.START));
    }

    /**
     * 停止查询驾车路线
     */
    public static void stopSearchDrivingRoute() {
        // STOP, PAUSE and RESTART events carry only a status, with no order id or position, unlike
        // START.
        EventUtil.sendEvent(new SearchDrivingRouteEvent(SearchDrivingRouteEvent.Status.STOP));
    }

    /**
     * 暂停查询驾车路线
     */
    public static void pauseSearchDrivingRoute() {
        EventUtil.sendEvent(new SearchDrivingRouteEvent(SearchDrivingRouteEvent.Status.PAUSE));
    }

    /**
     * 重启查询驾车路线
     */
    public static void restartSearchDrivingRoute() {
        EventUtil.sendEvent(new SearchDrivingRouteEvent(SearchDrivingRouteEvent.Status.RESTART));
    }

    /**
     * 查询预约单数量、待接单数量
     */
    public static void queryAppointedCountTask() {
        // Two separate events are posted in this order, one for the appointed count and one for
        // the waiting count, so subscribers receive them as two distinct events.
        EventUtil.sendEvent(new OrderEvent(OrderEvent.QUERY_APPOINTED_ORDER_COUNT, ""));
        EventUtil.sendEvent(new OrderEvent(OrderEvent.QUERY_APPOINTED_ORDER_WAIT_COUNT, ""));
    }

    /**
     * 开启查询骑车路线
     *
     * @param currentPosition
     */
    public static void startSearchBikingRoute(long orderId, LatLng currentPosition) {
        // Uses the same null guard as the driving route: without a position, no biking START event
        // is sent.
        if (currentPosition == null) {
            return;
        }
        EventUtil.sendEvent(new SearchBikingRouteEvent(orderId, currentPosition,
                SearchBikingRouteEvent.Status.START));
    }

    /**
     * 停止查询骑车路线
     */
    public static void stopSearchBikingRoute() {
        EventUtil.sendEvent(new SearchBikingRouteEvent(SearchBikingRouteEvent.Status.STOP));
    }

    /**
     * 暂停查询骑车路线
     */
    public static void pauseSearchBikingRoute() {
        EventUtil.sendEvent(new SearchBikingRouteEvent(SearchBikingRouteEvent.Status.PAUSE));
    }

    /**
     * 重启查询骑车路线
     */
    public static void restartSearchBikingRoute() {
        EventUtil.sendEvent(new SearchBikingRouteEvent(SearchBikingRouteEvent.Status.RESTART));
    }
}
