/*
 * Fronts the DBManager singleton for drivers, orders, the grab-order cache, logs and system
 * messages, and holds two in-memory values: the current driver and the current order. Driver and
 * order writes refresh these caches before passing the write to DBManager, and getDriver fills the
 * driver cache lazily from the database. An order enters the current-order cache only through
 * setCurrentOrder, which requires OrderUtils.isHandleOrder to accept it for the cached driver, and
 * getCurrentOrder reloads that order from the database on every call. Cache access is synchronized
 * on the instance, and most of it also on DBHelper.class.
 */
package com.cyverio.dfcxdriver.beta.commonlib.repo;

import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.CommonLog;
import com.cyverio.dfcxdriver.beta.greendao.DaoSession;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.GrabOrderCache;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;

import java.util.List;

/**
 * @description: 数据库存储查询等辅助方法
 */
public class DBHelper {

    private Driver mCurrentDriver;
    private IOrder mCurrentOrder;

    /**
     * Hands the session to DBManager's shared instance, and every other method here delegates to
     * that same instance.
     */
    public DBHelper(DaoSession daoSession) {
        DBManager.getInstance().init(daoSession);
    }

    /**
     * The cache is set before the database write, so getDriver returns this object even if the
     * insert does not succeed.
     */
    public void insertDriver(Driver driver) {
        updateCurrentDriverPhone(driver);
        DBManager.getInstance().insertDriver(driver);
    }

    public void updateDriver(Driver driver) {
        updateCurrentDriverPhone(driver);
        DBManager.getInstance().updateDriver(driver);
    }

    /**
     * Reads the database only while the cache is null. If the database has no driver, the cache
     * stays null and the next call reads again.
     */
    public synchronized Driver getDriver() {
        synchronized (DBHelper.class) {
            if (mCurrentDriver == null) {
                mCurrentDriver = DBManager.getInstance().getDriver();
            }
            return mCurrentDriver;
        }
    }

    /**
     * Replaces the whole cached driver with the given object, not just its phone, so later
     * getDriver calls return it without a database read.
     */
    private synchronized void updateCurrentDriverPhone(Driver driver) {
        mCurrentDriver = driver;
    }

    private synchronized void removeCurrentDriver() {
        mCurrentDriver = null;
    }

    public void insertNewOrder(NewOrder newOrder) {
        setCurrentOrder(newOrder);
        DBManager.getInstance().insertOrder(newOrder);
    }

    public void updateNewOrder(NewOrder newOrder) {
        setCurrentOrder(newOrder);
        DBManager.getInstance().updateOrder(newOrder);
    }

    public void deleteAllNewOrder() {
        removeCurrentOrder();
        DBManager.getInstance().clearOrder();
    }

    public void clearAll() {
        removeCurrentDriver();
        removeCurrentOrder();
        DBManager.getInstance().clearAllOrderInfo();
    }

    public void deleteNewOrderById(long orderId) {
        removeCurrentOrder(orderId);
        DBManager.getInstance().deleteNewOrderById(orderId);
    }

    /**
     * A null or empty list does nothing. Each element passes through the single-order insert, so
     * the last element that isHandleOrder accepts ends up as the current order.
     */
    public void insertNewOrder(List<NewOrder> newOrderList) {
        if (newOrderList != null && newOrderList.size() > 0) {
            for (NewOrder newOrder : newOrderList) {
                setCurrentOrder(newOrder);
                insertNewOrder(newOrder);
            }
        }
    }

    public NewOrder getNewOrderById(long orderId) {
        return DBManager.getInstance().getNewOrderById(orderId);
    }

    public List<NewOrder> getAppointedOrders() {
        return DBManager.getInstance().getAppointedOrders();
    }

    public void deleteRealTimeOrders() {
        DBManager.getInstance().deleteRealTimeOrders();
    }

    public void insertOrUpdateNewOrder(NewOrder newOrder) {
        setCurrentOrder(newOrder);
        DBManager.getInstance().insertOrUpdateNewOrder(newOrder);
    }

    private synchronized void removeCurrentOrder() {
        synchronized (DBHelper.class) {
            mCurrentOrder = null;
        }
    }

    /**
     * Clears the cache only when the ids match. For example, with order 42 cached, deleting order
     * 7 leaves 42 in place.
     */
    private synchronized void removeCurrentOrder(long orderId) {
        synchronized (DBHelper.class) {
            if (mCurrentOrder != null && mCurrentOrder.getIOrderId() == orderId) {
                mCurrentOrder = null;
            }
        }
    }

    /**
     * A rejected order leaves the previous current order as it was rather than clearing it.
     * getDriver can be called here because Java monitors are reentrant.
     */
    private synchronized void setCurrentOrder(IOrder iOrder) {
        synchronized (DBHelper.class) {
            if (OrderUtils.isHandleOrder(getDriver(), iOrder)) {
                mCurrentOrder = iOrder;
            }
        }
    }

    public synchronized IOrder getCurrentOrder() {
        synchronized (DBHelper.class) {
            IOrder iOrder = null;
            if (mCurrentOrder != null) {
                // Any other type returns null while leaving mCurrentOrder cached. Example: a
                // cached type 3 order yields null, and a cached type 62 order with id 42 is looked
                // up by id 42.
                int orderType = mCurrentOrder.getIOrderType();
                // reload the current order from the database for these order types
                if (orderType == 1
                        || orderType == 2
                        || orderType == 4
                        || orderType == 5
                        || orderType == 7
                        || orderType == 62
                        || orderType == 101) {
                    iOrder = DBManager.getInstance().getNewOrderById(mCurrentOrder.getIOrderId());
                }
            }
            // A reloaded order that isHandleOrder rejects is also dropped from the cache. If the
            // database row is missing, iOrder is null, so the cache is kept but null is returned.
            if (iOrder != null && !OrderUtils.isHandleOrder(getDriver(), iOrder)) {
                mCurrentOrder = null;
                iOrder = null;
            }
            LogHelper.v("tag",  "getCurrentOrder: " + (iOrder == null ? "null" : String.valueOf(iOrder.getIOrderId())));
            return iOrder;
        }
    }

    /**
     * A null order is ignored. Otherwise the grab time is stamped with the current wall-clock
     * milliseconds, which clearTimeoutGrabOrderCache in DBManager can measure against.
     */
    public void insertGrabOrderCache(NewOrder newOrder) {
        if (newOrder != null) {
            GrabOrderCache grabOrderCache = new GrabOrderCache();
            grabOrderCache.setOrderId(newOrder.getIOrderId());
            grabOrderCache.setIOrderType(newOrder.getIOrderType());
            grabOrderCache.setAcceptMode(newOrder.getAcceptMode());
            grabOrderCache.setOrderMode(newOrder.getOrderMode());
            grabOrderCache.setOrderType(newOrder.getOrderType());
            grabOrderCache.setOrderAppointType(newOrder.getOrderAppointType());
            grabOrderCache.setGrabTime(System.currentTimeMillis());
            DBManager.getInstance().insertGrabOrderCache(grabOrderCache);
        }
    }

    public GrabOrderCache queryGrabOrderCacheByOrderId(long orderId) {
        return DBManager.getInstance().queryGrabOrderCacheByOrderId(orderId);
    }

    public void clearTimeoutGrabOrderCache() {
        DBManager.getInstance().clearTimeoutGrabOrderCache();
    }

    public void insertCommonLog(CommonLog log) {
        DBManager.getInstance().insertCommonLog(log);
    }

    public void deleteCommonLogById(long logId) {
        DBManager.getInstance().deleteCommonLogById(logId);
    }

    public void deleteCommonLogById(CommonLog log) {
        DBManager.getInstance().deleteCommonLogById(log);
    }

    public List<CommonLog> queryAllCommonLog() {
        return DBManager.getInstance().queryAllCommonLog();
    }

    /**
     * Only NewOrder instances are deleted; other IOrder implementations are ignored without any
     * error.
     */
    public void deleteOrder(IOrder iOrder) {
        if (iOrder == null) {
            return;
        }
        if (iOrder instanceof NewOrder) {
            deleteNewOrderById(iOrder.getIOrderId());
        }
    }

    public List<SystemMessage> queryAllSystemMessage() {
        return DBManager.getInstance().queryAllSystemMessage();
    }

    public void insertOrReplaceSystemMessage(SystemMessage message) {
         DBManager.getInstance().insertOrReplaceSystemMessage(message);
    }

    public void deleteSystemMessage(SystemMessage message) {
        DBManager.getInstance().deleteSystemMessage(message);
    }
}
