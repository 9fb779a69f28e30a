/*
 * Checks that a driver with no face on record can record one from the login screen and then log in
 * by face, against the test server from AppTestSupport.startServer and with
 * AppTestSupport.Recorder installed as a shadow. The photo the app writes locally must reach the
 * server byte for byte. The second recording must then end with a stored token and the same driver
 * in the local database.
 */
package com.cyverio.dfcxdriver.beta.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.standin.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A driver without a face on record records one, then logs in by face. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.Recorder.class)
public class LivenessActivityTest {

    @Test
    public void enrolThenLogInByFace() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000001", "张三", "京A12345");
        // Set on the server before the login screen opens, so the face-input dialog clicked below
        // is there once the phone is entered.
        server.drivers.setRiskLoginType(1);
        AppTestSupport.faceCamera();

        AppStartActivity start = AppTestSupport.loginScreen("13800000001");
        AppTestSupport.clickInDialog(start.getString(R.string.dialog_face_input));
        LivenessActivity live = AppTestSupport.next(start, LivenessActivity.class);
        AppTestSupport.recordFace(live);
        AppTestSupport.idleUntil("the face on record", () -> server.getFile("face-13800000001") != null);
        // Compares the file left at live.photoPath with what the server stored under the face key,
        // so the upload must arrive unaltered.
        assertArrayEquals(Files.readAllBytes(new File(live.photoPath).toPath()), server.getFile("face-13800000001"));

        start.findViewById(R.id.tv_fast_login).performClick();
        AppTestSupport.recordFace(AppTestSupport.next(start, LivenessActivity.class));
        AppTestSupport.idleUntil("the driver logged in", () -> start.getPreferenceHelper().getToken() != null);
        assertEquals("13800000001", start.getDbHelper().getDriver().getPhone());
    }
}
