/*
 * Checks the mode settings screen in one test. It waits for the business-type checkboxes to load,
 * ticks the second one, picks the rb_yyo listen mode and saves through a confirm dialog. It then
 * reopens the screen to see that the choice was kept. Last, the first screen opens the fare list
 * from its title button, and the test lays out that list's RecyclerView itself so it can read the
 * first row.
 */
package com.cyverio.dfcxdriver.beta.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.clickText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.menusetting.driver.activity.VehicleListActivity;
import com.cyverio.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The driver picks a listen mode and business types, and looks at the fare list. */
@RunWith(RobolectricTestRunner.class)
public class ChangeModeActivityTest {

    @Test
    public void listenModeAndBusinessTypesAreSavedAndTheFareListShows() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13900000026");
        ChangeModeActivity screen = Robolectric.setupActivity(ChangeModeActivity.class);
        GridLayout types = screen.findViewById(R.id.gl_car_type);
        // The grid fills asynchronously, so the test idles until all three checkboxes exist; the
        // first one is expected to be checked already.
        idleUntil("the business types", () -> types.getChildCount() == 3);
        assertTrue(((CheckBox) types.getChildAt(0)).isChecked());
        ((CheckBox) types.getChildAt(1)).performClick();
        screen.findViewById(R.id.rb_yyo).performClick();
        screen.findViewById(R.id.tv_save).performClick();
        // Saving asks for confirmation first; the save is sent only after the dialog's confirm
        // text is clicked.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.dialog_confirm));
        idleUntil("the save", screen::isFinishing);
        // The listen mode read back from the local driver record is expected to be 3 after
        // choosing rb_yyo.
        assertEquals(3, (int) BaseApplication.getInstance().getDbHelper().getDriver().getListenMode());
        // A second instance shows the types as stored, so the second box, ticked before saving,
        // must come back checked.
        ChangeModeActivity again = Robolectric.setupActivity(ChangeModeActivity.class);
        GridLayout saved = again.findViewById(R.id.gl_car_type);
        idleUntil("the saved types", () -> saved.getChildCount() == 3);
        assertTrue(((CheckBox) saved.getChildAt(1)).isChecked());

        // The first instance, which is already finishing, still starts the fare list here.
        screen.findViewById(R.id.tv_right).performClick();
        VehicleListActivity fares = AppTestSupport.next(screen, VehicleListActivity.class);
        RecyclerView list = fares.findViewById(com.cyverio.menusetting.driver.R.id.rv_vehicle_type);
        idleUntil("the fare list", () -> list.getAdapter() != null);
        // Robolectric does not lay out views by itself, so measuring and laying out at 1080×1920
        // creates the rows that getChildAt(0) reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(com.cyverio.menusetting.driver.R.id.tv_vehicle_type);
        assertEquals("快车", name.getText().toString());
    }
}
