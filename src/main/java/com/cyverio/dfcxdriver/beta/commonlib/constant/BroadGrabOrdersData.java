/*
 * Singleton store of pending orders, kept as a list ordered newest first plus a set of order ids
 * for duplicate checks. add accepts an order only when DBHelper returns a driver who is at work
 * and the order's id is not yet stored. remove and isPlayed find entries by order id, not by
 * object identity. Both collections are static fields, so they are shared by the single instance.
 * getOrders and getOrderIds hand out the live collections, so changes callers make to them affect
 * this store.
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
public class BroadGrabOrdersData {
    private final DBHelper dbHelper;
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so loops here and in callers do not fail
     * when add or remove runs meanwhile; idSet is a plain HashSet.
     */
    private static List<NewOrder> list = new CopyOnWriteArrayList<>();
    private static Set<Long> idSet = new HashSet<>(0);

    private static class LazyHolder {
        private static final BroadGrabOrdersData INSTANCE = new BroadGrabOrdersData();
    }

    private BroadGrabOrdersData() {
        dbHelper = BaseApplication.getInstance().getDbHelper();
    }

    public static BroadGrabOrdersData getInstance() {
        return BroadGrabOrdersData.LazyHolder.INSTANCE;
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
        if (idSet.contains(order.getIOrderId())) {
            return false;
        }
        idSet.add(order.getIOrderId());
        // Inserting at index 0 keeps the newest order first: adding A then B gives [B, A], and
        // getLastOrder returns B.
        list.add(0, order);
        return true;
    }

    public boolean remove(NewOrder order) {
        // A null order counts as removed and returns true, whereas add returns false for null.
        if (order == null) return true;

        // Returns true whenever the id is in idSet, even if the loop finds no matching order in
        // the list.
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

    /**
     * Sets played on the first stored order with the same id; an unknown id changes nothing.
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

    public List<NewOrder> getOrders() {
        return list;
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
