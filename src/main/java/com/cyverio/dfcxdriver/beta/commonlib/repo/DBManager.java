/*
 * Wraps a greenDAO DaoSession as one shared store for the driver, orders with their owners and
 * stations, grab-order caches, location records, common logs and system messages. The single
 * instance from getInstance must receive a session through init; until then every data method does
 * nothing, and queries return null. Saving an order also saves its linked owner: both insertOrder
 * and updateOrder look the owner up by the order's owner id, then update it or insert it.
 * insertOrUpdateNewOrder picks between those two by looking up the order id. queryOrder and
 * getUnCompletedOrder find the current trip with the same two-step query on mode, status and
 * HandleTime.
 */
package com.cyverio.dfcxdriver.beta.commonlib.repo;

import com.cyverio.dfcxdriver.beta.greendao.CommonLog;
import com.cyverio.dfcxdriver.beta.greendao.DaoSession;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.GrabOrderCache;
import com.cyverio.dfcxdriver.beta.greendao.GrabOrderCacheDao;
import com.cyverio.dfcxdriver.beta.greendao.LocInfo;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOrderDao;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.greendao.NewOwnerDao;
import com.cyverio.dfcxdriver.beta.greendao.NewStation;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessageDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述：本地数据库
 */
public class DBManager {
    /**
     * 实例对象
     */
    private static DBManager dbManagerTnstance;
    /**
     * 数据库管理类
     */
    private DaoSession mDaoSession;
    /**
     * 是否初始化
     */
    private boolean isInited = false;

    /**
     * 构造方法
     */
    private DBManager() {
    }

    /**
     * 初始化数据库对象
     *
     * @param daoSession
     */
    public void init(DaoSession daoSession) {
        // Calling init again swaps in the new session, and every later call through the shared
        // instance uses it.
        isInited = true;
        mDaoSession = daoSession;
    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static DBManager getInstance() {
        // The instance is created on the first call and returned on every later call, so one init
        // serves every caller.
        if (dbManagerTnstance == null) {
            dbManagerTnstance = new DBManager();
        }
        return dbManagerTnstance;
    }

    /**   司机   **/
    /**
     * 插入司机信息
     *
     * @param mDriver 司机
     */
    public void insertDriver(Driver mDriver) {
        if (!isInited) {
            return;
        }
        // Clearing the table before the insert keeps at most one driver row, and getDriver's
        // unique() depends on that.
        mDaoSession.getDriverDao().deleteAll();
        mDaoSession.getDriverDao().insert(mDriver);
    }

    /**
     * 获取司机信息
     *
     * @return 司机
     */
    public Driver getDriver() {
        if (!isInited) {
            return null;
        }
        // unique() gives null when the table is empty, so callers must handle a missing driver.
        return mDaoSession.getDriverDao().queryBuilder().unique();
    }

    /**
     * 更新司机信息
     *
     * @param mDriver 司机信息
     */
    public void updateDriver(Driver mDriver) {
        if (!isInited) {
            return;
        }
        // greenDAO updates by primary key, so mDriver must carry the id of the stored row, for
        // example the object read through getDriver.
        mDaoSession.getDriverDao().update(mDriver);
    }

    /**
     * 插入订单
     *
     * @param order 订单
     */
    public void insertOrder(NewOrder order) {
        if (!isInited || order == null) {
            return;
        }
        // The owner is written only when the order has an owner id and getOwner() returns an
        // object, and it is written before the order row.
        if (order.getOwnerId() != null) {
            NewOwner owner = order.getOwner();
            if (owner != null) {
                //owner已存在则更新，否则插入
                QueryBuilder<NewOwner> ownerQueryBuilder = mDaoSession.getNewOwnerDao().queryBuilder();
                ownerQueryBuilder.where(NewOwnerDao.Properties.Id.eq(order.getOwnerId()));
                // The lookup uses the order's owner id, not owner.getId(); a hit means update, a
                // miss means insert, so each id keeps one owner row.
                NewOwner result = ownerQueryBuilder.unique();
                if (result != null) {
                    mDaoSession.getNewOwnerDao().update(owner);
                } else {
                    mDaoSession.getNewOwnerDao().insert(owner);
                }
            }
        }
        // This is a plain insert, so callers that may already have this order id stored go through
        // insertOrUpdateNewOrder.
        mDaoSession.getNewOrderDao().insert(order);
    }

    public void insertOrUpdateNewOrder(NewOrder order) {
        if (!isInited || order == null) {
            return;
        }
        // Example: for order id 42, no stored row sends it to insertOrder, and an existing row
        // sends it to updateOrder.
        NewOrder result = mDaoSession.getNewOrderDao().queryBuilder().where(NewOrderDao.Properties.Id.eq(order.getId())).unique();
        if (result == null) {
            insertOrder(order);
        } else {
            updateOrder(order);
        }
    }

    /**
     * 更新订单
     *
     * @param order 订单
     */
    public void updateOrder(NewOrder order) {
        if (!isInited || order == null) {
            return;
        }
        // The order row is updated first, then the owner goes through the same update-or-insert as
        // in insertOrder.
        mDaoSession.getNewOrderDao().update(order);
        //更新owner
        if (order.getOwnerId() != null) {
            NewOwner owner = order.getOwner();
            if (owner != null) {
                //owner已存在则更新，否则插入
                NewOwner result = mDaoSession.getNewOwnerDao().queryBuilder().where(NewOwnerDao.Properties.Id.eq(order.getOwnerId())).unique();
                if (result != null) {
                    mDaoSession.getNewOwnerDao().update(owner);
                } else {
                    mDaoSession.getNewOwnerDao().insert(owner);
                }
            }
        }
    }

    /**
     * 查询订单
     *
     * @return 返回订单
     */
    public NewOrder queryOrder() {
        if (!isInited) {
            return null;
        }
        // The first choice is an immediate order (mode 0) with status 2 to 5; lt(6) leaves out
        // status 6 and above, and unique() expects at most one match.
        NewOrder order = mDaoSession.getNewOrderDao().queryBuilder().where(
                NewOrderDao.Properties.OrderMode.eq(0),
                NewOrderDao.Properties.Status.ge(2),
                NewOrderDao.Properties.Status.lt(6)
        ).unique();
        // If no immediate order is active, the fallback is a mode 1 order in the same status range
        // whose HandleTime is set, meaning it has already been started.
        if (order == null) {
            order = mDaoSession.getNewOrderDao().queryBuilder().where(
                    NewOrderDao.Properties.OrderMode.eq(1),
                    NewOrderDao.Properties.Status.ge(2),
                    NewOrderDao.Properties.Status.lt(6),
                    NewOrderDao.Properties.HandleTime.isNotNull()
            ).unique();
        }

        return order;
    }

    /**
     * 获取OrderMode为10的订单，按Seq升序
     *
     * @return
     */
    public List<NewOrder> getNewConvergeOrder() {
        if (!isInited) {
            return null;
        }
        // Gives an empty list, not null, when no mode 10 rows exist; rows are sorted by Seq from
        // low to high.
        List<NewOrder> orders = mDaoSession.getNewOrderDao().queryBuilder().where(
                NewOrderDao.Properties.OrderMode.eq(10)
        ).orderAsc(NewOrderDao.Properties.Seq).list();
        return orders;
    }

    /**
     * 清除订单
     */
    public void clearOrder() {
        if (!isInited) {
            return;
        }
        // Clears orders, stations and owners but keeps the driver row, unlike clearAllOrderInfo.
        mDaoSession.getNewOrderDao().deleteAll();
        mDaoSession.getNewStationDao().deleteAll();
        mDaoSession.getNewOwnerDao().deleteAll();
    }

    /**
     * 更新新站点信息
     *
     * @param newStation
     */
    public void updateStation(NewStation newStation) {
        if (!isInited || newStation == null) {
            return;
        }
        mDaoSession.getNewStationDao().update(newStation);
    }


    /**   订单信息   **/
    /**
     * 清空所有订单信息
     */
    public void clearAllOrderInfo() {
        if (!isInited) {
            return;
        }
        // Clears location, location point, driver, order, station, owner and passenger bill
        // tables; loc info, grab caches, common logs and system messages are kept.
        mDaoSession.getLocationDao().deleteAll();
        mDaoSession.getLocationPointDao().deleteAll();
        mDaoSession.getDriverDao().deleteAll();
        mDaoSession.getNewOrderDao().deleteAll();
        mDaoSession.getNewStationDao().deleteAll();
        mDaoSession.getNewOwnerDao().deleteAll();
        mDaoSession.getPassengerBillDao().deleteAll();
    }

    /**
     * 根据订单id 删除表中的订单数据
     *
     * @param orderId 订单id
     */
    public void deleteNewOrderById(long orderId) {
        if (!isInited) {
            return;
        }
        // Deletes only the order row by primary key; its owner and station rows stay.
        mDaoSession.getNewOrderDao().deleteByKey(orderId);
    }

    /**
     * 根据订单id 从数据库取订单信息
     *
     * @param orderId 订单id
     * @return
     */
    public NewOrder getNewOrderById(long orderId) {
        if (!isInited) {
            return null;
        }
        return mDaoSession.getNewOrderDao().queryBuilder().where(NewOrderDao.Properties.Id.eq(orderId)).unique();
    }

    /**
     * 获取预约列表数据
     *
     * @return
     */
    public List<NewOrder> getAppointedOrders() {
        if (!isInited) {
            return null;
        }
        // The query result is copied into a new ArrayList, so the caller gets its own list to
        // change.
        List<NewOrder> newOrderList = new ArrayList<>();
        // Matches reservations (mode 1) with status exactly 2 that have no HandleTime yet, newest
        // AppointedTime first.
        List<NewOrder> orderList = mDaoSession.getNewOrderDao().queryBuilder()
                .where(
                        NewOrderDao.Properties.OrderMode.eq(1),
                        NewOrderDao.Properties.Status.eq(2),
                        //预约单未开始变更的都是为null的
                        NewOrderDao.Properties.HandleTime.isNull()
                )
                .orderDesc(NewOrderDao.Properties.AppointedTime)
                .list();
        newOrderList.addAll(orderList);
        return newOrderList;
    }

    /**
     * 清除立即单数据
     */
    public void deleteRealTimeOrders() {
        if (!isInited) {
            return;
        }
        QueryBuilder<NewOrder> queryBuilder = mDaoSession.getNewOrderDao().queryBuilder();
        queryBuilder.where(NewOrderDao.Properties.OrderMode.eq(0));
        // Rows are deleted in SQL, but NewOrder objects already loaded stay in the session's
        // identity scope and are not detached.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public NewOrder getUnCompletedOrder() {
        if (!isInited) {
            return null;
        }
        NewOrder order = null;
        // Same two-step search as queryOrder, but it runs only when a driver row exists; with no
        // driver the result is null.
        if (getDriver() != null) {
            order = mDaoSession.getNewOrderDao().queryBuilder().where(
                    NewOrderDao.Properties.OrderMode.eq(0),
                    NewOrderDao.Properties.Status.ge(2),
                    NewOrderDao.Properties.Status.lt(6)
            ).unique();
            if (order == null) {
                order = mDaoSession.getNewOrderDao().queryBuilder().where(
                        NewOrderDao.Properties.OrderMode.eq(1),
                        NewOrderDao.Properties.Status.ge(2),
                        NewOrderDao.Properties.Status.lt(6),
                        NewOrderDao.Properties.HandleTime.isNotNull()
                ).unique();
            }
        }
        return order;
    }

    public void insertLocInfo(LocInfo locInfo) {
        if (!isInited || locInfo == null) {
            return;
        }
        mDaoSession.getLocInfoDao().insert(locInfo);
    }


    /** GrabOrderCache **/
    public void insertGrabOrderCache(GrabOrderCache grabOrderCache) {
        if (!isInited || grabOrderCache == null) {
            return;
        }
        // 存在记录，删除
        GrabOrderCache orderCache = queryGrabOrderCacheByOrderId(grabOrderCache.getOrderId());
        if (orderCache != null) {
            mDaoSession.getGrabOrderCacheDao().delete(orderCache);
        }
        mDaoSession.getGrabOrderCacheDao().insert(grabOrderCache);
    }

    public GrabOrderCache queryGrabOrderCacheByOrderId(long orderId) {
        if (!isInited) {
            return null;
        }
        return mDaoSession.getGrabOrderCacheDao().queryBuilder().where(GrabOrderCacheDao.Properties.OrderId.eq(orderId)).unique();
    }

    public void clearTimeoutGrabOrderCache() {
        if (!isInited) {
            return;
        }
        // 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes. At now = 10,000,000 the cutoff is
        // 8,800,000, and caches with an earlier GrabTime are removed, so GrabTime is compared as
        // epoch milliseconds.
        final long CACHE_TIME_OUT = 20 * 60 * 1000;
        long timeout = System.currentTimeMillis() - CACHE_TIME_OUT;
        List<GrabOrderCache> list = mDaoSession.getGrabOrderCacheDao().queryBuilder()
                .where(GrabOrderCacheDao.Properties.GrabTime.lt(timeout)).list();
        // The stale rows are deleted in one transaction.
        mDaoSession.getGrabOrderCacheDao().deleteInTx(list);
    }

    public void insertCommonLog(CommonLog commonLog) {
        if (!isInited) {
            return;
        }
        mDaoSession.getCommonLogDao().insert(commonLog);
    }

    public void deleteCommonLogById(long id) {
        if (!isInited) {
            return;
        }
        // Deletes by primary key; the overload below deletes by the entity object.
        mDaoSession.getCommonLogDao().deleteByKey(id);
    }

    public void deleteCommonLogById(CommonLog commonLog) {
        if (!isInited) {
            return;
        }
        mDaoSession.getCommonLogDao().delete(commonLog);
    }

    public List<CommonLog> queryAllCommonLog() {
        if (!isInited) {
            return null;
        }
        return mDaoSession.getCommonLogDao().queryBuilder().list();
    }

    /*************************************************      SystemMessage      *************************************************/

    public void insertOrReplaceSystemMessage(SystemMessage systemMessage) {
        if (!isInited) {
            return;
        }
        // insertOrReplace overwrites a row with the same key, so receiving a message again does
        // not add a duplicate.
        mDaoSession.getSystemMessageDao().insertOrReplace(systemMessage);
    }

    public List<SystemMessage> queryAllSystemMessage() {
        if (!isInited) {
            return null;
        }
        // Messages come back in ascending id order.
        return mDaoSession.getSystemMessageDao().queryBuilder()
                .orderAsc(SystemMessageDao.Properties.Id).list();
    }

    public void deleteSystemMessage(SystemMessage systemMessage) {
        if (!isInited) {
            return;
        }
        mDaoSession.getSystemMessageDao().delete(systemMessage);
    }
}
