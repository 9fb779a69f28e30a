/*
 * Singleton cache of grab orders, held as a newest-first list plus a set of order ids used to
 * reject repeats. add stores an order only while DBHelper returns a driver who is at work. remove
 * and getOrderById search by order id, and getLastOrder reads the head of the list. The two
 * collections are static and shared by the one instance. getOrders and getOrderIds return the live
 * collections, not snapshots.
 */
package com.cyverio.dfcxdriver.beta.commonlib.constant;

import android.util.Log;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类描述：存储当前司机抢单的待接单订单数据
 */
public class GrabOrdersData {
    private final DBHelper dbHelper;
    /**
     * Iterating this CopyOnWriteArrayList walks a snapshot, so getOrderById and remove can loop
     * while other code adds or removes orders.
     */
    private static List<NewOrder> list = new CopyOnWriteArrayList<>();
    private static Set<Long> idSet = new HashSet<>(0);

    private static class LazyHolder {
        private static final GrabOrdersData INSTANCE = new GrabOrdersData();
    }

    private GrabOrdersData() {
        dbHelper = BaseApplication.getInstance().getDbHelper();
    }

    public static GrabOrdersData getInstance() {
        return LazyHolder.INSTANCE;
    }

    public boolean contains(long orderId) {
        return idSet.contains(orderId);
    }


    public boolean add(NewOrder order) {
        if (order == null) return false;

        Driver driver = dbHelper.getDriver();
        if (driver == null || !driver.isWork()) {//司机不存在或者不是工作状态
            return false;
        }
        // A second order with an id already stored is rejected and the stored entry is kept
        // unchanged.
        if (idSet.contains(order.getIOrderId())) {
            return false;
        }
        idSet.add(order.getIOrderId());
        // Index 0 holds the newest order: adding 5 then 7 gives [7, 5], and getLastOrder returns
        // order 7.
        list.add(0, order);
        return true;
    }

    public boolean remove(NewOrder order) {
        // Null returns true, as if it had been removed.
        if (order == null) return true;

        // Both collections drop the id together; returns true when the id is in the set.
        if (idSet.contains(order.getIOrderId())) {
            for (NewOrder o : list) {
                if (o.getIOrderId() == order.getIOrderId()) {
                    idSet.remove(o.getIOrderId());
                    list.remove(o);
                    break;
                }
            }

            return true;
        } else {
            Log.e("BroadGrabOrdersData", "remove===>no order id");
            return false;
        }
    }

    public List<NewOrder> getOrders() {
        return list;
    }

    public Set<Long> getOrderIds() {
        return idSet;
    }

    public NewOrder getLastOrder() {
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Linear scan comparing order ids; returns null when no stored order has the id.
     */
    public NewOrder getOrderById(long id) {
        for (NewOrder o : list) {
            if (o.getIOrderId() == id) {
                return o;
            }
        }

        return null;
    }

    public void clearAll() {
        if (idSet != null) idSet.clear();
        if (list != null) list.clear();
    }
}
