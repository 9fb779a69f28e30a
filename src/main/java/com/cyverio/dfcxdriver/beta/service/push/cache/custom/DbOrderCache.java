/*
 * Implements OrderCache by passing each add, update and remove straight to the DBHelper given at
 * construction. The PreferenceHelper is only held and returned, and neither helper can be replaced
 * afterwards.
 */
package com.cyverio.dfcxdriver.beta.service.push.cache.custom;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.cache.OrderCache;

public class DbOrderCache extends OrderCache {

    private final DBHelper dbHelper;
    private final PreferenceHelper preferenceHelper;

    public DbOrderCache(DBHelper dbHelper, PreferenceHelper preferenceHelper) {
        this.dbHelper = dbHelper;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    public DBHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public PreferenceHelper getPreference() {
        return preferenceHelper;
    }

    @Override
    public void add(NewOrder newOrder) {
        dbHelper.insertNewOrder(newOrder);
    }

    @Override
    public void remove(NewOrder newOrder) {
        // Deletes by the order's getId, the same row remove(long) would delete for that id. A null
        // order throws a NullPointerException before the database is reached.
        dbHelper.deleteNewOrderById(newOrder.getId());
    }

    @Override
    public void update(NewOrder newOrder) {
        dbHelper.updateNewOrder(newOrder);
    }

    @Override
    public void remove(long id) {
        dbHelper.deleteNewOrderById(id);
    }
}
