/*
 * Tests DBHelper on a real SQLite file opened the way the app opens it, with a plain Application
 * so only the store is set up. openAsApp builds a CustomOpenHelper, a DaoMaster session and a
 * DBHelper. reopen closes the database and builds all three again, so reads after it come from the
 * file and not from a session's cached entities. The tests cover the single stored driver, driver
 * updates, the current order with its passenger, the order cache, finished orders, the order of
 * appointment orders, the grab-order cache with its timeout, system messages and clearAll.
 * DBManager.getInstance is read alongside DBHelper and returns the same rows.
 */
package com.cyverio.dfcxdriver.beta.commonlib.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.greendao.CustomOpenHelper;
import com.cyverio.dfcxdriver.beta.greendao.DaoMaster;
import com.cyverio.dfcxdriver.beta.greendao.DaoSession;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.GrabOrderCache;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.dfcxdriver.beta.service.push.cache.custom.DbOrderCache;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The local store that every job after login rests on: the driver, the current
 * order with its passenger, the order cache and the grab-order cache, opened the way
 * BaseApplication.initHelpers opens it, on a real SQLite file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DBHelperTest {

    /**
     * Replaced by every openAsApp, so close and reopen act on the database opened last.
     */
    private Database db;
    private DBHelper dbHelper;

    @Before
    public void open() {
        dbHelper = openAsApp();
    }

    @After
    public void close() {
        db.close();
    }

    /** As BaseApplication.initHelpers: a new session, a new DBHelper, on the same database file. */
    private DBHelper openAsApp() {
        Context context = RuntimeEnvironment.getApplication();
        // The same file name on every open, so a reopen finds the rows written earlier in the
        // test.
        CustomOpenHelper helper = new CustomOpenHelper(context, "cyverio-beta-db", null);
        db = helper.getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        return new DBHelper(session);
    }

    /**
     * A new session starts with no cached entities, so what is read afterwards is what reached the
     * file.
     */
    private DBHelper reopen() {
        db.close();
        return openAsApp();
    }

    /**
     * Work status 1 reads back as isWork() true, and rating 4.5 and driver type 3 are checked
     * after a restart.
     */
    private static Driver driver() {
        Driver driver = new Driver();
        driver.setPhone("13800000001");
        driver.setName("Driver One");
        driver.setDriverType(3);
        driver.setRating(4.5f);
        driver.setFaceSignIn(1);
        driver.setWorkStatus(1);
        return driver;
    }

    /** A real-time order (order type 1) that the driver has accepted, with its passenger. */
    private static NewOrder acceptedOrder(long id, long ownerId) {
        // The entity gets orderType 3, yet the test below reads getIOrderType() as 1 through
        // IOrder; status 2 leaves the order unfinished, which the current-order queries need.
        NewOrder order = new NewOrder(id);
        order.setOrderMode(0);
        order.setOrderType(3);
        order.setAcceptMode(1);
        order.setOrderAppointType(0);
        order.setStatus(2);
        order.setStartAddress("Station Square");
        order.setStartLatitude(30.5);
        order.setStartLongtitude(114.3);
        order.setTotalCost(23.5);
        // Read back below as name Passenger, rating 4.8, chat id chat-<ownerId> (chat-77 for owner
        // 77) and gender 2.
        NewOwner owner = new NewOwner(ownerId, "Passenger", "http://img/p.png", 4.8, "chat-" + ownerId, 2);
        order.setOwner(owner);
        return order;
    }

    @Test
    public void driverIsKeptAcrossRestartAndHoldsOnlyOne() {
        // Two inserts with different phones: the store keeps one driver, the second.
        dbHelper.insertDriver(driver());
        Driver second = driver();
        second.setPhone("13800000002");
        dbHelper.insertDriver(second);

        Driver stored = reopen().getDriver();
        assertEquals("13800000002", stored.getPhone());
        // The name, type, rating, face sign-in and work status come from the second driver, which
        // copied them from driver().
        assertEquals("Driver One", stored.getName());
        assertEquals(Integer.valueOf(3), stored.getDriverType());
        assertEquals(4.5f, stored.getRating(), 0.0001f);
        assertEquals(1, stored.getFaceSignIn());
        assertEquals(true, stored.isWork());
    }

    @Test
    public void driverUpdateIsStored() {
        dbHelper.insertDriver(driver());
        Driver stored = reopen().getDriver();
        // Changes are made on the entity read after the reopen, so updateDriver acts on a row
        // already in the file.
        stored.setWorkStatus(0);
        stored.setListenMode(2);
        dbHelper.updateDriver(stored);

        Driver again = reopen().getDriver();
        assertEquals(Integer.valueOf(0), again.getWorkStatus());
        assertEquals(Integer.valueOf(2), again.getListenMode());
    }

    @Test
    public void currentOrderIsReadBackFromTheStoreWithItsPassenger() {
        dbHelper.insertDriver(driver());
        dbHelper.insertNewOrder(acceptedOrder(501L, 77L));

        IOrder current = dbHelper.getCurrentOrder();
        assertNotNull(current);
        assertEquals(501L, current.getIOrderId());
        assertEquals(1, current.getIOrderType());
        assertEquals("Station Square", current.getIStartAddress());
        NewOwner owner = current.getIOwner();
        assertEquals("chat-77", owner.getChatId());
        assertEquals(2, owner.getIGender());
        assertEquals(4.8, owner.getRating(), 0.0001);

        // After a restart the app finds the running order again (BaseApplication, AppStartActivity).
        DBHelper restarted = reopen();
        // Found after the reopen by DBManager as well, so both entry points reach the same
        // database.
        NewOrder running = DBManager.getInstance().getUnCompletedOrder();
        assertEquals(Long.valueOf(501L), running.getId());
        assertEquals(23.5, running.getTotalCost(), 0.0001);
        assertEquals("Passenger", running.getOwner().getName());
        assertNotNull(restarted.getDriver());
    }

    @Test
    public void orderCacheAddsUpdatesAndRemovesOrders() {
        dbHelper.insertDriver(driver());
        // The second argument is null, and add, update and remove all work with it that way.
        DbOrderCache cache = new DbOrderCache(dbHelper, null);

        cache.add(acceptedOrder(601L, 80L));
        NewOrder order = dbHelper.getNewOrderById(601L);
        order.setStatus(5);
        order.getOwner().setName("Renamed");
        // The status and the passenger's name are changed on the read-back entity and written
        // through the cache.
        cache.update(order);

        DBHelper restarted = reopen();
        NewOrder stored = restarted.getNewOrderById(601L);
        assertEquals(Integer.valueOf(5), stored.getStatus());
        // The passenger's new name survives a restart, so update stores the owner along with the
        // order.
        assertEquals("Renamed", stored.getOwner().getName());

        new DbOrderCache(restarted, null).remove(601L);
        assertNull(restarted.getNewOrderById(601L));
        // Removal also clears DBManager's uncompleted order.
        assertNull(DBManager.getInstance().getUnCompletedOrder());
    }

    @Test
    public void finishedOrderIsNotTheCurrentOrder() {
        dbHelper.insertDriver(driver());
        NewOrder order = acceptedOrder(701L, 81L);
        dbHelper.insertNewOrder(order);
        // Once updated to status 6, neither current-order query returns the order.
        order.setStatus(6);
        dbHelper.updateNewOrder(order);

        assertNull(dbHelper.getCurrentOrder());
        assertNull(DBManager.getInstance().getUnCompletedOrder());
    }

    @Test
    public void appointedOrdersNotYetStartedAreListedLatestFirst() {
        dbHelper.insertDriver(driver());
        // Orders 800, 801 and 802 get times 1000, 3000 and 2000; latest first gives 801, 802, 800.
        long[] times = {1000L, 3000L, 2000L};
        for (int i = 0; i < times.length; i++) {
            NewOrder order = acceptedOrder(800L + i, 90L + i);
            order.setOrderMode(1);
            order.setAppointedTime(times[i]);
            dbHelper.insertNewOrder(order);
        }
        NewOrder started = acceptedOrder(810L, 99L);
        started.setOrderMode(1);
        // Order 810 has a handle time, so it is left out and the list holds three.
        started.setHandleTime(500L);
        dbHelper.insertNewOrder(started);

        List<NewOrder> list = dbHelper.getAppointedOrders();
        assertEquals(3, list.size());
        assertEquals(Long.valueOf(801L), list.get(0).getId());
        assertEquals(Long.valueOf(802L), list.get(1).getId());
        assertEquals(Long.valueOf(800L), list.get(2).getId());
    }

    @Test
    public void grabOrderCacheKeepsOneRowPerOrderAndDropsExpiredOnes() {
        dbHelper.insertGrabOrderCache(acceptedOrder(901L, 1L));
        // The same order inserted twice still gives one row for lookup by id.
        dbHelper.insertGrabOrderCache(acceptedOrder(901L, 1L));
        GrabOrderCache cached = dbHelper.queryGrabOrderCacheByOrderId(901L);
        // The cached row's order type reads 1, the same as IOrder gives for this order.
        assertEquals(Integer.valueOf(1), cached.getIOrderType());

        GrabOrderCache old = new GrabOrderCache();
        old.setOrderId(902L);
        // The grab time is 21 × 60 × 1000 = 1,260,000 ms in the past, so
        // clearTimeoutGrabOrderCache drops it while 901, just inserted, stays.
        old.setGrabTime(System.currentTimeMillis() - 21 * 60 * 1000);
        DBManager.getInstance().insertGrabOrderCache(old);

        dbHelper.clearTimeoutGrabOrderCache();
        assertNotNull(dbHelper.queryGrabOrderCacheByOrderId(901L));
        assertNull(dbHelper.queryGrabOrderCacheByOrderId(902L));
    }

    @Test
    public void systemMessagesAreReplacedByIdAndListedInIdOrder() {
        SystemMessage second = new SystemMessage();
        second.setId(2L);
        second.setTitle("second");
        SystemMessage first = new SystemMessage();
        first.setId(1L);
        first.setTitle("first");
        dbHelper.insertOrReplaceSystemMessage(second);
        // Inserted out of id order, after which id 2 is replaced with a new title.
        dbHelper.insertOrReplaceSystemMessage(first);
        SystemMessage changed = new SystemMessage();
        changed.setId(2L);
        changed.setTitle("second, changed");
        dbHelper.insertOrReplaceSystemMessage(changed);

        List<SystemMessage> list = reopen().queryAllSystemMessage();
        // Two rows, not three, listed by id: first (1), then second, changed (2).
        assertEquals(2, list.size());
        assertEquals("first", list.get(0).getTitle());
        assertEquals("second, changed", list.get(1).getTitle());
    }

    @Test
    public void clearAllForgetsDriverAndOrders() {
        dbHelper.insertDriver(driver());
        dbHelper.insertNewOrder(acceptedOrder(1001L, 55L));
        assertNotNull(dbHelper.getCurrentOrder());

        // clearAll empties both the current session and the file, so nothing comes back after the
        // reopen either.
        dbHelper.clearAll();

        assertNull(dbHelper.getDriver());
        assertNull(dbHelper.getCurrentOrder());
        assertNull(dbHelper.getNewOrderById(1001L));
        DBHelper restarted = reopen();
        assertNull(restarted.getDriver());
        assertNull(restarted.getNewOrderById(1001L));
    }
}
