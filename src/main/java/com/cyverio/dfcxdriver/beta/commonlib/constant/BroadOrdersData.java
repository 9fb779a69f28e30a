/*
 * Singleton cache of the pending orders open to the current driver, held as a newest-first list
 * plus a set of order ids. Entries are admitted by add only when DBHelper reports a driver who is
 * at work and the id is new. Lookups in remove and isPlayed compare order ids. The list and the
 * set are static and shared by the one instance. Callers of getOrders and getOrderIds get the live
 * collections and see every later change.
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
 * 类描述：存储当前司机可用的待接单订单数据
 */
public class BroadOrdersData {
    protected final DBHelper dbHelper;
    /**
     * Loops over this CopyOnWriteArrayList read a snapshot, so a concurrent add or remove does not
     * break an iteration in progress.
     */
    private static List<NewOrder> list = new CopyOnWriteArrayList<>();
    private static Set<Long> idSet = new HashSet<>(0);

    private static class LazyHolder {
        private static final BroadOrdersData INSTANCE = new BroadOrdersData();
    }

    private BroadOrdersData() {
        dbHelper = BaseApplication.getInstance().getDbHelper();
    }

    public static BroadOrdersData getInstance() {
        return LazyHolder.INSTANCE;
    }

    public boolean contains(long orderId) {
        return idSet.contains(orderId);
    }


    @SuppressWarnings("all")
    public boolean add(NewOrder order) {
        if (order == null) return false;

        Driver driver = dbHelper.getDriver();
        // With no driver, or one not at work, the order is rejected and nothing is stored.
        if (driver == null || !driver.isWork()) {//司机不存在或者不是工作状态
            return false;
        }
        if (idSet.contains(order.getIOrderId())) {
            return false;
        }
        idSet.add(order.getIOrderId());
        // Prepending keeps the latest order at index 0: with stored [X], adding Y gives [Y, X],
        // and getLastOrder returns Y.
        list.add(0, order);
        return true;
    }

    public boolean remove(NewOrder order) {
        // Null is reported as a successful removal.
        if (order == null) return true;

        if (idSet.contains(order.getIOrderId())) {
            // idSet and the list change together, so contains and the list stay in step; the loop
            // stops at the first match.
            for (NewOrder o : list) {
                if (o.getIOrderId() == order.getIOrderId()) {
                    idSet.remove(o.getIOrderId());
                    list.remove(o);
                    break;
                }
            }

            return true;
        } else {
            Log.e("BroadOrdersData", "remove===>no order id");
            return false;
        }
    }

    public List<NewOrder> getOrders() {
        return list;
    }

    /**
     * Marks the first order with the given id as played; nothing changes if the id is absent.
     */
    public void isPlayed(NewOrder order) {
        if (order == null) return;

        for (NewOrder o : list) {
            if (o.getIOrderId() == order.getIOrderId()) {
                o.setPlayed(true);
                break;
            }
        }
    }

    public Set<Long> getOrderIds() {
        return idSet;
    }

    public NewOrder getLastOrder() {
        return list.size() > 0 ? list.get(0) : null;
    }

    public void clearAll() {
        if (idSet != null) idSet.clear();
        if (list != null) list.clear();
    }
}
