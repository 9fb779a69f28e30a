/*
 * Runs the equipment check twice, once with a position fix that carries an address and once with a
 * fix that has none. Each case creates the location report service and sets the fix before
 * building the activity. It then waits for the finished progress text and reads the result rows
 * through text. With an address the network, car-start and GPS rows pass and the OBD row shows its
 * "no" text, and the GPS row opens the position check centred on the fix. Without an address the
 * GPS row fails, and its wrong-row opens the same screen.
 */
package com.cyverio.menusetting.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.baidu.location.DevicePosition;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.map.CommonMapFragment;
import com.cyverio.dfcxdriver.beta.service.ReportLocationService;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The equipment check reports each item once the first fix arrives; the GPS row opens the position check. */
@RunWith(RobolectricTestRunner.class)
public class CheckEquipmentActivityTest {

    @After
    public void tearDown() {
        // DevicePosition is set and cleared through static calls, so it is cleared after each case
        // to keep one case's fix out of the next.
        DevicePosition.clear();
    }

    @Test
    public void checksTheEquipmentThenShowsThePosition() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000003", "王五", "京C34567");
        AppTestSupport.login(server, "13800000003");
        Robolectric.buildService(ReportLocationService.class).create();
        // These coordinates are what the map centre is compared with below, and the trailing
        // address is what lets the GPS row pass.
        DevicePosition.set(39.915, 116.404, 0, 90, "北京市东城区东长安街");

        CheckEquipmentActivity check = Robolectric.buildActivity(CheckEquipmentActivity.class).setup().get();
        // The results are read only after the progress text shows the finished string, because the
        // rows fill in asynchronously.
        AppTestSupport.idleUntil("the device check", () -> check.getString(R.string.text_check_equipment_loading_complete)
                .equals(text(check, R.id.tv_progress_result)));
        assertEquals(check.getString(R.string.text_check_equipment_complete), text(check, R.id.tv_equipment_network_result));
        assertEquals(check.getString(R.string.text_check_equipment_complete), text(check, R.id.tv_equipment_carstart_result));
        // The OBD row is expected to show its "no" text even in the passing case.
        assertEquals(check.getString(R.string.text_check_equipment_obd_no), text(check, R.id.tv_equipment_obd_result));
        // The fix came with its address, so the location row passes.
        assertEquals(check.getString(R.string.text_check_equipment_complete), text(check, R.id.tv_equipment_gps_result));

        check.findViewById(R.id.rl_gps).performClick();
        CheckPosActivity pos = AppTestSupport.next(check, CheckPosActivity.class);
        CommonMapFragment map = (CommonMapFragment) pos.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        AppTestSupport.idleUntil("the driver on the map", () -> {
            LatLng at = map.getBaiduMap().getMapStatus().target;
            // The comparison uses == against the exact doubles set above, so any rounding of the
            // centre would keep this wait from ending.
            return at != null && at.latitude == 39.915 && at.longitude == 116.404;
        });
        // Once the position check has opened, its show-check preference must read false.
        assertFalse(pos.getPreferenceHelper().getShowCheckPos());
    }

    @Test
    public void aFailedLocationRowStillOpensThePositionCheck() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13800000004");

        // A fix without an address: none is stored, so the location row fails.
        Robolectric.buildService(ReportLocationService.class).create();
        // This four-argument call gives a fix with no address, unlike the five-argument call in
        // the first case.
        DevicePosition.set(39.915, 116.404, 0, 90);
        CheckEquipmentActivity check = Robolectric.buildActivity(CheckEquipmentActivity.class).setup().get();
        AppTestSupport.idleUntil("the device check", () -> check.getString(R.string.text_check_equipment_loading_complete)
                .equals(text(check, R.id.tv_progress_result)));
        assertEquals(check.getString(R.string.text_check_equipment_gps_no), text(check, R.id.tv_equipment_gps_result));

        // In the failing case the tap goes to the wrong-row view instead of rl_gps, and it must
        // still open the position check.
        check.findViewById(R.id.ll_equipment_gps_wrong).performClick();
        AppTestSupport.next(check, CheckPosActivity.class);
    }

    private static String text(CheckEquipmentActivity a, int id) {
        // Reads a view's text as a String. The id must name a TextView in the activity, or the
        // cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
