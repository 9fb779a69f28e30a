/*
 * Creates two dispatch orders starting at (30.5, 114.3) and (30.6, 114.4) and opens the heat map.
 * It then reads the map's private mHeatMaps list by reflection. Once a heat layer is present, its
 * mData must hold two points in creation order, checked through the first point's latitude and the
 * second point's longitude.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The heat map shows where the day's orders started. */
@RunWith(RobolectricTestRunner.class)
public class HeatMapActivityTest {

    @Test
    public void theMapShowsTheOrdersStarts() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13900000036");
        // Privacy consent is given before the screen is built.
        AppTestSupport.agreePrivacy();
        server.orders.createOrder(Orders.DISPATCH, "13700000001", "李女士", "火车站", 30.5, 114.3, "机场", 30.8, 114.2, 0);
        server.orders.createOrder(Orders.DISPATCH, "13700000002", "赵先生", "体育馆", 30.6, 114.4, "公园", 30.55, 114.35, 0);
        HeatMapActivity screen = Robolectric.setupActivity(HeatMapActivity.class);
        BaiduMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        // The list is taken before the wait, so the wait ends only if the map adds to this same
        // list object.
        List<?> layers = (List<?>) field(map, "mHeatMaps");
        idleUntil("the heat layer", () -> !layers.isEmpty());
        List<?> points = (List<?>) field(layers.get(0), "mData");
        // Two points match the two orders created above.
        assertEquals(2, points.size());
        // A tolerance of 1e-9 absorbs tiny rounding while still telling 30.5 from 30.6.
        assertEquals(30.5, ((LatLng) points.get(0)).latitude, 1e-9);
        assertEquals(114.4, ((LatLng) points.get(1)).longitude, 1e-9);
    }

    /** What the map stand-in keeps of the layers it was given. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class and not its superclasses, so the
        // field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        // Needed because the field is private, and without it the read would throw
        // IllegalAccessException.
        field.setAccessible(true);
        return field.get(owner);
    }
}
