/*
 * Holds the integer codes the driver app uses for order status, payment, valuation, order mode,
 * accept mode, order source and book type, plus static checks that test an order's fields against
 * them. getIOrderType folds a NewOrder's accept mode, order mode, source type and appoint type
 * into one derived code (1, 2, 4, 5, 6, 7, 62, 101 or -1). The type checks and switches elsewhere
 * in the class compare getIOrderType() against that same set of codes. Status predicates build on
 * those codes to decide board, executing, cancelled, changed and completed states.
 * redirectToTripActivity and getOrderCancelMsg use them to choose a trip screen route or a cancel
 * message, but only when AndyUtils reports a WYC driver. groupBy is a generic helper that buckets
 * a list by a key function.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.model.OrderBean;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderUtils {

    // 订单状态
    public static class OrderStatus {
        /**
         * Negative statuses are cancellation, change-of-order and duty-cancel outcomes, and 0 to
         * 10 follow a trip from board to completion. 53 and 57 sit above that run, so range checks
         * such as ">= ORDER_WALKER_FINISHED" also match them unless they are excluded by name.
         */
        public static final int ORDER_CANCELED_OTHER_REASON = -9;          //取消(其他原因)
        public static final int ORDER_CANCELED_BY_PLATFORM_TIMEOUT = -8;   //平台操作超时取消订单
        public static final int ORDER_CANCELED_OTHER_PLATFORM_GET = -7;    //被其他平台代替
        public static final int ORDER_CANCELED_BY_KEFU = -6;               //客服取消订单
        public static final int ORDER_CANCELED_BY_PLATFORM = -5;           //平台取消订单
        public static final int ORDER_CANCELED_BY_OWNER_NO_DRIVER = -4;    //车主取消订单(无司机)
        public static final int ORDER_CANCELED_BY_OWNER = -3;              //车主取消订单
        public static final int ORDER_CANCELED_BY_WALKER = -2;             //司机取消订单
        public static final int ORDER_CANCELED_BY_OWNER_NO_DRIVER_NEW = -1; //车主取消订单(无司机)
        /**
         * The six change-of-order statuses (-10, -11, -20, -21, -22, -30) are exactly the set
         * isRealTimeOrderChanged matches.
         */
        public static final int ORDER_CHANGED_CANCEL_BY_USER = -22;        //换单后客户取消
        public static final int ORDER_CHANGED_FAIL = -30;                  //换单失败
        /**
         * orderComplete excludes 53 by name, but isRealTimeOrderCompleted and
         * isGrabRealTimeOrderRemoved do not, because 53 is above both of their thresholds.
         */
        public static final int ORDER_ARRIVE_DESTINATION = 53;           //已到达终点
        public static final int ORDER_SYSTEM_CHANGED_SUCESS = -11;       //系统换单成功
        public static final int ORDER_SYSTEM_CHANGED_FAIL = -21;         //系统换单失败
        public static final int ORDER_CHANGING = -10;                      //换单事件中
        public static final int ORDER_CHANGED = -20;                       //换单事件完成
        public static final int ORDER_BOARD = 0;                           //抢单订单
        public static final int ORDER_ASSIGNED = 1;                        //订单已分配
        public static final int ORDER_ACCEPTED = 2;                        //司机已接单
        public static final int ORDER_ARRIVE_START_POINT = 3;              //司机已到达
        /**
         * Shares the value 1 with ORDER_ASSIGNED. What a status of 1 means depends on the order
         * code: isBoard reads it as board only for code 101.
         */
        public static final int APPOINT_ORDER_BOARD = 1;                   //公海预约单
        public static final int ORDER_GOTO_DESTINATION = 5;                //前往目的地
        public static final int ORDER_WALKER_FINISHED = 6;                 //司机完单
        public static final int ORDER_OWNER_PAYMENT = 7;                   //车主付款
        public static final int ORDER_OWNER_COMMENT = 8;                   //车主评论
        public static final int ORDER_WALKER_COMMENT = 9;                  //司机评论
        public static final int ORDER_COMPLETED = 10;                      //订单完成
        /**
         * Both duty-cancel statuses count in isRealTimeOrderCanceled, but not in
         * isScheduleRealTimeOrderCanceled or isAppointOrderCanceled.
         */
        public static final int ORDER_DUTY_CANCEL_PAIED = -31;             //厂派订单取消已支付的状态
        public static final int ORDER_DUTY_CANCEL_NOT_PAY = -32;           //厂派订单取消未支付的状态
        /**
         * 57 is above ORDER_WALKER_FINISHED and ORDER_ACCEPTED, so orderComplete,
         * isRealTimeOrderCompleted and isGrabRealTimeOrderRemoved all treat it as past those
         * stages.
         */
        public static final int ORDER_ENSURE_SETTLEMENT = 57;              //确认结算
        /**
         * Still lies inside the ORDER_ACCEPTED..ORDER_GOTO_DESTINATION range, so an order at
         * status 4 counts as executing in isHandleOrder and the Executing predicates.
         */
        @Deprecated public static final int ORDER_WALKER_WAIT_CONFIRM = 4;                  //已废弃，请勿使用
    }

    // 支付状态
    public static class PayStatus {
        /**
         * The predicates test only for equality with PAID, so any value other than 1 is treated as
         * unpaid.
         */
        public static final int UNPAID = 0;    //未支付
        public static final int PAID   = 1;    //已支付
    }

    // 计价类型
    public static class ValuationType {
        public static final int VALUATION_TYPE_START_COST  = 1;  // 起步价
        public static final int VALUATION_TYPE_MINIMUM_CHARGE = 2;   // 最低消费
        public static final int VALUATION_TYPE_ONE_PRICE   = 3;  // 一口价
    }

    // 订单模式
    public static class OrderMode {
        public static final int ORDER_MODE_REAL_TIME = 0;    //实时单
        public static final int ORDER_MODE_APPOINT   = 1;    //预约单
        public static final int ORDER_MODE_PICKUP    = 3;    //接车单
        public static final int ORDER_MODE_DELIVERY  = 4;    //送车单
        public static final int ORDER_MODE_CONVERGE  = 10;   //汇流单
    }

    // 订单接单方式
    public static class AcceptMode {
        public static final int NORMAL = 1;    //普通接单
        public static final int GRAB   = 2;    //抢单
    }

    // 订单来源
    public static class OrderType {
        /**
         * These are raw source values from getOrderType. The codes returned by getIOrderType are a
         * separate scale: raw 3 becomes code 1, raw 5 becomes 2, raw 7 becomes 4, and raw 9
         * becomes 7.
         */
        public static final int BROAD_ORDER             = 100;  // 司机公海订单
        public static final int ORDER_TYPE_NORMAL       = 3;    // 普通订单
        public static final int ORDER_TYPE_ENTERPRISE   = 4;    // 企业订单
        public static final int ORDER_TYPE_SHAKE        = 5;    // 摇一摇订单
        public static final int ORDER_TYPE_MINI_APP     = 7;    // 微信小程序
        public static final int ORDER_TYPE_ENG_MINI_APP = 9;    // 英文版微信小程序
        public static final int ORDER_TYPE_SCAN_CODE_PAY= 6;    // 扫一扫订单
        public static final int ORDER_TYPE_MINI_SCANCODE= 62;   // 扫二维码
    }

    // 订单预约类型
    public static class OrderAppointType {
        public static final int TYPE_APPOINT_DEFAULT = 0;
    }

    // 订单下单类型
    public static class BookType {
        /**
         * getBookType returns 0 when the book type is unset, which matches neither constant here.
         */
        public static final int TYPE_ONE_PRICE      = 1;    // 包月单
        public static final int TYPE_REALTIME_PRICE = 2;    // 普通实时单
    }

    // 订单操作类型
    public static final int SHOW_ORDER_DETAIL = 1;
    public static final int SHOW_TRIP_ORDER = 2;

    // 进入聊天页面的requestCode
    public static final int RC_TO_CHAT_ACTIVITY = 20001;

    /**
     * 是否是已完成并已支付的实时单
     *
     * @param order
     */
    public static boolean isRealTimeOrderCompleted(NewOrder order) {
        // All three conditions must hold. For example, appoint type 0, status 10 and payment 1
        // gives true, while the same order with payment 0 gives false; statuses 53 and 57 also
        // pass the ">= 6" test.
        if (order != null && order.getIOrderAppointType() == OrderAppointType.TYPE_APPOINT_DEFAULT
                && order.getIStatus() >= OrderStatus.ORDER_WALKER_FINISHED
                && order.getIPaymentStatus() == PayStatus.PAID) {
            return true;
        }
        return false;
    }

    /**
     * 是否是未支付的实时单
     *
     * @param order
     */
    public static boolean isRealTimeOrderNotPaid(NewOrder order) {
        // "status > 0" leaves out the board status 0 and every negative cancel or change status,
        // so only live or finished orders with an unpaid status qualify.
        if (order != null && order.getIOrderAppointType() == OrderAppointType.TYPE_APPOINT_DEFAULT
            && order.getIPaymentStatus() != PayStatus.PAID && order.getIStatus() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 是否是厂派订单取消未支付的状态
     */
    public static boolean isWycDutyCancelNotPaid(NewOrder order) {
        return order != null && order.getIStatus() == OrderStatus.ORDER_DUTY_CANCEL_NOT_PAY;
    }

    /**
     * 是否是厂派订单取消已支付的状态
     */
    public static boolean isWycDutyCancelPaid(NewOrder order) {
        return order != null && order.getIStatus() == OrderStatus.ORDER_DUTY_CANCEL_PAIED;
    }

    /**
     * 是否是评价完成后的实时单
     *
     * @param order
     */
    public static boolean isRealTimeOrderEvaluated(NewOrder order) {
        // Only the driver-comment (9) and completed (10) statuses count; the owner-comment status
        // 8 does not.
        if (order != null && (order.getIStatus() == OrderStatus.ORDER_WALKER_COMMENT
                || order.getIStatus() == OrderStatus.ORDER_COMPLETED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取订单预约类型
     *
     * @param order
     * @return
     */
    public static int getOrderAppointType(IOrder order) {
        // A null order falls back to the default appoint type 0, so callers can compare the result
        // without their own null check.
        if (order == null) {
            return OrderAppointType.TYPE_APPOINT_DEFAULT;
        }
        return order.getIOrderAppointType();
    }

    public static int getOrderAppointType(OrderBean order) {
        // A missing field and the value -1 are both mapped to the default 0, so callers only ever
        // see 0 or a real appoint type.
        if (order == null || order.getOrderAppointType() == null || order.getOrderAppointType() == -1) {
            return OrderAppointType.TYPE_APPOINT_DEFAULT;
        }
        return order.getOrderAppointType();
    }

    /**
     * 获取订单下单类型
     * @param order
     * @return
     */
    public static int getBookType(NewOrder order) {
        // 0 is returned for a null order or an unset book type; it is not one of the BookType
        // values.
        if (order == null || order.getBookType() == null) {
            return 0;
        }
        return order.getBookType();
    }


    /**
     * 是否处于待抢/公海状态
     *
     * @param order
     * @return
     */
    public static boolean isBoard(NewOrder order) {
        boolean isBoard = false;
        // Orders with an id of 0 or less are never on the board. The switch uses the codes from
        // getIOrderType: real-time codes 1, 2, 4, 5, 7 and 62 are on the board at status 0, while
        // code 101 is on the board at status 1.
        if (order != null
                && order.getIOrderId() > 0) {
            switch (order.getIOrderType()) {
                case 1:
                case 2:
                case 4:
                case 5:
                    if (order.getIStatus() == OrderStatus.ORDER_BOARD) {
                        isBoard = true;
                    }
                    break;
                case 7:
                case 62:
                    if (order.getIStatus() == 0) {
                        isBoard = true;
                    }
                    break;
                case 101:
                    if (order.getIStatus() == OrderStatus.APPOINT_ORDER_BOARD) {
                        isBoard = true;
                    }
                    break;
            }
        }
        return isBoard;
    }

    /**
     * 已分配
     *
     * @param order
     * @return
     */
    public static boolean isAssigned(NewOrder order) {
        if (order != null
                && order.getIStatus() == OrderStatus.ORDER_ASSIGNED) {
            return true;
        }
        return false;
    }

    /**
     * 判断订单是否接单
     *
     * @param order
     * @return
     */
    public static boolean isAccepted(IOrder order) {
        // An id of 0 is rejected even when the status is ORDER_ACCEPTED.
        if (order != null
                && order.getIOrderId() != 0
                && order.getIStatus() == OrderStatus.ORDER_ACCEPTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断订单是否前往目的地
     *
     * @param order
     * @return
     */
    public static boolean isGotoEnd(IOrder order) {
        if (order != null) {
            // Only real-time codes and code 101 can be heading to the destination. For example,
            // code 6 at status 5 gives false.
            if (isRealTimeOrder(order) || isNormalAppointOrder(order)) {
                if (order.getIStatus() == OrderStatus.ORDER_GOTO_DESTINATION) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * 扫码单
     * @param order
     * @return
     */
    public static boolean isMiniScanQrOrder(IOrder order) {
        if(order != null && order.getIOrderType() == OrderType.ORDER_TYPE_MINI_SCANCODE){
            return true;
        }else{
            return  false;
        }
    }


    /**
     * 判断是否是订单完成状态
     *
     * @param order
     * @return
     */
    public static boolean orderComplete(IOrder order) {
        // Has no null guard, so the caller must pass an order. Status 6 to 10 and 57 give true; 53
        // is excluded by name even though it is above 6.
        return order.getIStatus() >= OrderStatus.ORDER_WALKER_FINISHED  && order.getIStatus() != OrderStatus.ORDER_ARRIVE_DESTINATION;
    }

    /**
     * 判断是否已经有支付动作
     *
     * @param order
     * @return
     */
    public static boolean isPaid(NewOrder order) {
        // Unlike the other payment checks, this one reads getPaymentStatus rather than
        // getIPaymentStatus and has no null guard.
        return order.getPaymentStatus() == PayStatus.PAID;
    }

    /**
     * 是否是普通实时订单
     *
     * @param order
     * @return
     */
    public static boolean isNormalRealTimeOrder(IOrder order) {
        // Code 1 is what getIOrderType gives a raw ORDER_TYPE_NORMAL (3) real-time order that is
        // taken with normal accept mode.
        if (order != null
                && order.getIOrderType() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是摇一摇订单
     *
     * @param order
     * @return
     */
    public static boolean isShakeRealTimeOrder(IOrder order) {
        if (order != null
                && order.getIOrderType() == 2) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 是否是抢单
     *
     * @param order
     * @return
     */
    public static boolean isGrabRealTimeOrder(IOrder order) {
        if (order != null
                && order.getIOrderType() == 5) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是否是小程序订单
     *
     * @param order
     * @return
     */
    public static boolean isMiNiAppRealTimeOrder(IOrder order) {
        // Codes 4 and 7 are the derived codes for raw source types 7 (mini app) and 9 (English
        // mini app), not the raw OrderType values of the same numbers.
        return order != null
                && (order.getIOrderType() == 4
                        || order.getIOrderType() == 7
        );
    }

    /**
     * true代表实时订单；false表示预约订单
     *
     * @param order
     * @return
     */
    public static boolean isRealTimeOrder(IOrder order) {
        if (order == null) {
            return false;
        }
        // True for codes 1, 2, 4, 5, 7 and 62. Code 101 gives false, but so do code 6 and the
        // unknown code -1, so false does not only mean an appoint order.
        return isMiNiAppRealTimeOrder(order)
                || isGrabRealTimeOrder(order)
                || isShakeRealTimeOrder(order)
                || isNormalRealTimeOrder(order)
                || isMiniScanQrOrder(order);
    }

    /**
     * 是否是车主预约单
     * @param order
     * @return
     */
    public static boolean isNormalAppointOrder(IOrder order) {
        // Code 101 covers both appoint-mode orders and pickup/delivery-mode orders with raw type 3
        // or 7.
        return order != null
                && order.getIOrderType() == 101;
    }

    /**
     * 是否是微约车的司机
     *
     * @param driver 未登录 或者 以有非微约车司机账号登录
     * @return
     */
    public static boolean isWYCDriver(Driver driver) {
        // A driver with an unset driver type counts as non-WYC; only type 3 passes.
        return driver != null && driver.getDriverType() != null && driver.getDriverType() == 3;
    }


    /**
     * 获取订单类型
     *
     * @param order
     */
    public static int getIOrderType(IOrder order) {
        // Only a NewOrder carries the raw fields read below, so any other IOrder gets -1.
        if (order == null) {
            return -1;
        }
        if (!(order instanceof NewOrder)) {
            return -1;
        }
        NewOrder realTimeOrder = (NewOrder)order;
        Integer acceptMode = realTimeOrder.getAcceptMode();
        Integer orderMode = realTimeOrder.getOrderMode();
        Integer orderType = realTimeOrder.getOrderType();
        // The appoint type comes through getOrderAppointType, and each branch below requires it to
        // be the default 0 except the final scan-code-pay branch.
        Integer orderAppointType = OrderUtils.getOrderAppointType(realTimeOrder);

        // The first five branches share one shape: accept mode null or NORMAL, real-time mode,
        // default appoint type, and they differ only by raw source. For example, acceptMode null,
        // orderMode 0, orderType 7 returns 4.
        if ((acceptMode == null || acceptMode == AcceptMode.NORMAL)
                && orderMode != null && orderMode == OrderMode.ORDER_MODE_REAL_TIME
                && orderType != null && orderType == OrderUtils.OrderType.ORDER_TYPE_NORMAL
                && orderAppointType == OrderAppointType.TYPE_APPOINT_DEFAULT) {
            return 1;
        } else if ((acceptMode == null || acceptMode == AcceptMode.NORMAL)
                && orderMode != null && orderMode == OrderMode.ORDER_MODE_REAL_TIME
                && orderType != null && orderType == OrderUtils.OrderType.ORDER_TYPE_SHAKE
                && orderAppointType == OrderAppointType.TYPE_APPOINT_DEFAULT) {
            return 2;
        } else if ((acceptMode == null || acceptMode == AcceptMode.NORMAL)
                && orderMode != null && orderMode == OrderMode.ORDER_MODE_REAL_TIME
                && orderType != null && orderType == OrderUtils.OrderType.ORDER_TYPE_MINI_APP
                && orderAppointType == OrderAppointType.TYPE_APPOINT_DEFAULT) {
            return 4;
        } else if ((acceptMode == null || acceptMode == AcceptMode.NORMAL)
                && orderMode != null && orderMode == OrderMode.ORDER_MODE_REAL_TIME
                && orderType != null && orderType == OrderUtils.OrderType.ORDER_TYPE_ENG_MINI_APP
                && orderAppointType == OrderAppointType.TYPE_APPOINT_DEFAULT) {
            return 7;
        } else if ((acceptMode == null || acceptMode == AcceptMode.NORMAL)
                && orderMode != null && orderMode == OrderMode.ORDER_MODE_REAL_TIME
                && orderType != null && orderType == OrderUtils.OrderType.ORDER_TYPE_MINI_SCANCODE
                && orderAppointType == OrderAppointType.TYPE_APPOINT_DEFAULT) {
            return 62;
        } else if (acceptMode != null && acceptMode == AcceptMode.GRAB
                && orderMode != null && orderMode == OrderMode.ORDER_MODE_REAL_TIME
                && (orderType != null
                        && (orderType == OrderType.ORDER_TYPE_NORMAL
                ||  orderType == OrderType.ORDER_TYPE_SHAKE
                ||  orderType == OrderType.ORDER_TYPE_MINI_APP
                ||  orderType == OrderType.ORDER_TYPE_ENG_MINI_APP))
                && orderAppointType == OrderAppointType.TYPE_APPOINT_DEFAULT) {
            return 5;
        } else if (orderMode != null && orderMode == OrderMode.ORDER_MODE_APPOINT
                && orderType != null && (orderType == OrderType.ORDER_TYPE_NORMAL
                || orderType == OrderType.ORDER_TYPE_MINI_APP)
                && orderAppointType == OrderAppointType.TYPE_APPOINT_DEFAULT) {
            return 101;
        } else if (orderMode != null && (orderMode == OrderMode.ORDER_MODE_PICKUP || orderMode == OrderMode.ORDER_MODE_DELIVERY)
                && orderType != null && (orderType == OrderType.ORDER_TYPE_NORMAL
                || orderType == OrderType.ORDER_TYPE_MINI_APP)
                && orderAppointType == OrderAppointType.TYPE_APPOINT_DEFAULT) {
            return 101;
        } else if (orderType != null && orderType == OrderType.ORDER_TYPE_SCAN_CODE_PAY) {
            return 6;
        } else {
            return -1;
        }
    }

    /**
     * 是否是对应的司机的订单的处理订单类型
     *
     * @param driver
     * @param order
     * @return
     */
    public static boolean isHandleOrder(Driver driver, IOrder order) {
        // Only a WYC driver (driver type 3) with a positive order id can have a handle order;
        // every other case returns false before the switch.
        if (driver == null
                || order == null
                || order.getIOrderId() <= 0
                || (driver != null && !(OrderUtils.isWYCDriver(driver))) // 代表是非微约车司机
        ) {
            return false;
        }
        switch (order.getIOrderType()) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 62:
                // Real-time codes count from ORDER_ACCEPTED (2) through ORDER_GOTO_DESTINATION
                // (5), so status 2, 3, 4 or 5 returns true.
                if (order.getIStatus() >= OrderStatus.ORDER_ACCEPTED
                        && order.getIStatus() <= OrderStatus.ORDER_GOTO_DESTINATION
                ) {
                        return true;
                }
                break;
            case 101:
                // Code 101 also needs a handle time, which is read through a cast to NewOrder. For
                // example, status 2 without a handle time gives false.
                if (((NewOrder)order).getHandleTime() != null) {
                    if (order.getIStatus() >= OrderStatus.ORDER_ACCEPTED
                            && order.getIStatus() <= OrderStatus.ORDER_GOTO_DESTINATION) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * 是否是刚抢完单的实时单
     * @param order
     * @return
     */
    public static boolean isRealTimeOrderAssigned(NewOrder order) {
        return order != null && order.getIStatus() == OrderStatus.ORDER_ASSIGNED;
    }

    /**
     * 是否是正在执行的实时单
     * @param order
     * @return
     */
    public static boolean isRealTimeOrderExecuting(NewOrder order) {
        return order != null &&  order.getIStatus() >= OrderStatus.ORDER_ACCEPTED
                && order.getIStatus() <= OrderStatus.ORDER_GOTO_DESTINATION;
    }

    /**
     * 是否是被取消的实时单
     * @param order
     * @return
     */
    public static boolean isRealTimeOrderCanceled(NewOrder order) {
        // Matches ten statuses: the eight cancel reasons listed in isScheduleRealTimeOrderCanceled
        // plus both duty-cancel statuses (-31, -32).
        return order != null && (order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_WALKER
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_OWNER
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_PLATFORM
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_KEFU
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_OTHER_PLATFORM_GET
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_PLATFORM_TIMEOUT
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_OTHER_REASON
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_OWNER_NO_DRIVER
                || order.getIStatus() == OrderStatus.ORDER_DUTY_CANCEL_NOT_PAY
                || order.getIStatus() == OrderStatus.ORDER_DUTY_CANCEL_PAIED);
    }

    /**
     * 是否是被取消的预约消息
     * @param order
     * @return
     */
    public static boolean isScheduleRealTimeOrderCanceled(NewOrder order) {
        // Matches the same eight cancel statuses as isAppointOrderCanceled; neither duty-cancel
        // status is included.
        return order != null && (order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_WALKER
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_OWNER
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_OWNER_NO_DRIVER
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_PLATFORM
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_KEFU
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_OTHER_PLATFORM_GET
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_PLATFORM_TIMEOUT
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_OTHER_REASON);
    }

    /**
     * 是否是换单的订单
     * @param order
     * @return
     */
    public static boolean isRealTimeOrderChanged(NewOrder order) {
        return order != null && (order.getIStatus() == OrderStatus.ORDER_CHANGING
                || order.getIStatus() == OrderStatus.ORDER_CHANGED
                || order.getIStatus() == OrderStatus.ORDER_CHANGED_FAIL
                || order.getIStatus() == OrderStatus.ORDER_SYSTEM_CHANGED_SUCESS
                || order.getIStatus() == OrderStatus.ORDER_SYSTEM_CHANGED_FAIL
                || order.getIStatus() == OrderStatus.ORDER_CHANGED_CANCEL_BY_USER);
    }

    /**
     * 将id补全
     * @param order
     */
    public static void setOrderId(NewOrder order) {
        // Copies whichever of id and orderId is set into the other. If both are set, or both are
        // null, the order is left unchanged.
        if (order != null) {
            if (order.getId() != null && order.getOrderId() == null) {
                order.setOrderId(order.getId());
            } else if (order.getId() == null && order.getOrderId() != null) {
                order.setId(order.getOrderId());
            }
        }
    }

    /**
     * 是否是司机已接单订单
     * @param order
     * @return
     */
    public static boolean isRealTimeOrderAccepted(NewOrder order) {
        return order != null && order.getIStatus() == OrderStatus.ORDER_ACCEPTED;
    }

    /**
     * 是否是前往目的地的实时单
     * @param order
     * @return
     */
    public static boolean isRealTimeOrderGotoEnd(NewOrder order) {
        return order != null && order.getIStatus() == OrderStatus.ORDER_GOTO_DESTINATION;
    }

    /**
     * 是否已经接单
     * @param order
     * @return
     */
    public static boolean isAppointOrderAccepted(NewOrder order) {
        return order != null && order.getIStatus() == OrderStatus.ORDER_ACCEPTED;
    }

    /**
     * 是否开始处理
     * @param order
     * @return
     */
    public static boolean isAppointOrderStartHandle(NewOrder order) {
        // Needs both status ORDER_ACCEPTED and a handle time. isAppointOrderAccepted checks the
        // status alone.
        return order != null && order.getIStatus() == OrderStatus.ORDER_ACCEPTED && order.getHandleTime() != null;
    }

    /**
     * 是否是前往目的地的预约单
     * @param order
     * @return
     */
    public static boolean isAppointOrderGotoEnd(NewOrder order) {
        return order != null && order.getIStatus() == OrderStatus.ORDER_GOTO_DESTINATION;
    }

    /**
     * 是否是执行中的订单
     * @param order
     * @return
     */
    public static boolean isAppointOrderExecuting(NewOrder order) {
        return order != null && order.getIStatus() >= OrderStatus.ORDER_ACCEPTED
                && order.getIStatus() <= OrderStatus.ORDER_GOTO_DESTINATION;
    }

    public static boolean isAppointOrderCanceled(NewOrder order) {
        // Same eight statuses as isScheduleRealTimeOrderCanceled, listed in a different order.
        return order != null && (order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_WALKER
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_OWNER_NO_DRIVER
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_OWNER
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_PLATFORM
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_KEFU
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_OTHER_PLATFORM_GET
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_BY_PLATFORM_TIMEOUT
                || order.getIStatus() == OrderStatus.ORDER_CANCELED_OTHER_REASON);
    }

    // 是否公海上的预约单
    public static boolean isAppointOrderBroad(NewOrder order) {
        // Uses APPOINT_ORDER_BOARD, which has the same value 1 as ORDER_ASSIGNED.
        return order != null && order.getIStatus() == OrderStatus.APPOINT_ORDER_BOARD;
    }

    public static boolean isAppointOrderRemoved(NewOrder order) {
        // Any positive status counts as removed, and so does a negative status with no walker
        // accept time. For example, status -3 with an accept time set gives false, and status 0
        // always gives false.
        return order != null &&
           (order.getIStatus() > 0 || (order.getIStatus() < 0 && order.getWalkerAcceptTime() == null));
    }

    public static boolean isGrabRealTimeOrderBroad(NewOrder order) {
        return order != null && order.getIStatus() == OrderStatus.ORDER_BOARD;
    }

    public static boolean isGrabRealTimeOrderRemoved(NewOrder order) {
        // True from ORDER_ACCEPTED (2) upward, which also includes 53 and 57.
        return order != null && order.getIStatus() >= OrderStatus.ORDER_ACCEPTED;
    }

    /**
     * 跳转司机至订单执行页面
     *
     * @param activity
     * @param order
     * @return 返回true表示跳转, false表示不需要跳转
     */
    public static boolean redirectToTripActivity(BaseActivity activity, IOrder order) {
        // Returns false with no navigation when either argument is null.
        if (activity == null || order == null) {
            return false;
        }
        String path = "";
        // The path stays empty for non-WYC drivers and for codes outside the two groups, which
        // leads to the false return below.
        if (AndyUtils.isWycDriver()) {
            switch (order.getIOrderType()) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 7:
                case 62:
                    path = TripActivityPath.REAL_TIME_ORDER_TRIP_ACTIVITY;
                    break;
                case 101:
                    path = TripActivityPath.APPOINT_ORDER_TRIP_ACTIVITY;
                    break;
                default:
                    break;
            }
        }
        if (!TextUtils.isEmpty(path)) {
            Bundle bundle = new Bundle();
            // The target screen receives the id as a long under the "orderId" key.
            bundle.putLong("orderId", order.getIOrderId());
            ARouterUtils.startActivity(activity, path, true, bundle,
                    R.anim.slide_in_right, R.anim.slide_out_left);
            return true;
        }
        return false;
    }

    public static class TripActivityPath {
        /**
         * Route strings handed to ARouterUtils.startActivity by redirectToTripActivity.
         */
        public static final String REAL_TIME_ORDER_TRIP_ACTIVITY =
                "/NewDriver/RealTimeOrderTripActivity";
        public static final String APPOINT_ORDER_TRIP_ACTIVITY =
                "/NewDriver/AppointOrderTripActivity";
    }

    /**
     * Builds a cancel message for a WYC driver's order. The context must not be null, because the
     * fallback at the end always reads a string from it.
     */
    public static String getOrderCancelMsg(Context context, IOrder order) {
        String msg = "";
        if (order != null && AndyUtils.isWycDriver()) {
            switch (order.getIOrderType()) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 7:
                case 62:
                case 101:
                    // Cancel statuses that are not listed, such as -2, -4 or -31, get the generic
                    // canceled message.
                    switch (order.getIStatus()) {
                        case OrderStatus.ORDER_CANCELED_BY_OWNER:
                            msg = context.getString(R.string.label_walker_cancel_reason);
                            break;
                        case OrderStatus.ORDER_CANCELED_BY_PLATFORM:
                            msg = context.getString(R.string.label_platform_cancel_reason);
                            break;
                        case OrderStatus.ORDER_CANCELED_BY_KEFU:
                            msg = context.getString(R.string.label_platform_cancel_kefu);
                            break;
                        case OrderStatus.ORDER_CANCELED_OTHER_PLATFORM_GET:
                            msg = context.getString(R.string.label_platform_cancel_reason_other_get);
                            break;
                        case OrderStatus.ORDER_CANCELED_BY_PLATFORM_TIMEOUT:
                            msg = context.getString(R.string.label_platform_cancel_reason_timeout);
                            break;
                        case OrderStatus.ORDER_CANCELED_OTHER_REASON:
                            msg = context.getString(R.string.label_platform_cancel_reason_other);
                            break;
                        default:
                            msg = context.getString(R.string.msg_order_canceled);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Covers a null order, a non-WYC driver and any code outside the switch, so the result is
        // never empty.
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.msg_order_canceled);
        }
        return msg;
    }

    /**
     * Groups elements by the key f returns, keeping the list order inside each group; the order of
     * keys in the map is whatever the HashMap gives. The list must not be null, or the loop
     * throws.
     */
    public static <Type, Source> Map<Type, List<Source>> groupBy(List<Source> list, GroupType<Source, Type> f) {
        Map<Type, List<Source>> map = new HashMap();
        for (Source value : list) {
            if (map.containsKey(f.get(value))) {
                map.get(f.get(value)).add(value);
            } else {
                List<Source> items = new ArrayList();
                items.add(value);
                map.put(f.get(value), items);
            }
        }
        return map;
    }

    /**
     * The key function given to groupBy; it maps one element to the key of its group.
     */
    public interface GroupType<Source, Type> {
        Type get(Source source);
    }
}
