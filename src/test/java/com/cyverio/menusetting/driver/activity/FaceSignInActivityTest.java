package com.cyverio.menusetting.driver.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.location.DevicePosition;
import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.activity.LivenessActivity;
import com.cyverio.dfcxdriver.beta.service.ReportLocationService;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J24: the driver signs in by face inside a slot and finds the sign-in in the statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.Recorder.class)
public class FaceSignInActivityTest {

    @After
    public void tearDown() {
        DevicePosition.clear();
    }

    @Test
    public void signsInByFaceAndSeesItInTheStatistics() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        server.drivers.addDriver("13800000004", "赵六", "京D45678");
        server.drivers.setSignSlots("00:00,23:59");
        AppTestSupport.faceCamera();
        AppTestSupport.login(server, "13800000004");
        Robolectric.buildService(ReportLocationService.class).create();
        DevicePosition.set(39.915, 116.404, 0, 0);

        FaceSignInActivity screen = Robolectric.buildActivity(FaceSignInActivity.class).setup().get();
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        View signIn = page.findViewById(R.id.btn_sign_in);
        AppTestSupport.idleUntil("sign-in to open", signIn::isEnabled);
        signIn.performClick();
        AppTestSupport.recordFace(AppTestSupport.next(screen, LivenessActivity.class));
        AppTestSupport.idleUntil("the sign-in", () -> screen.getString(R.string.text_face_had_sign_in)
                .contentEquals(((TextView) page.findViewById(R.id.tv_sign_in)).getText()));

        screen.findViewById(R.id.btn_statistics).performClick();
        AppTestSupport.idleUntil("today's sign-in in the statistics",
                () -> AppTestSupport.find(screen.findViewById(R.id.content_layout), "已签到") != null);
    }
}
