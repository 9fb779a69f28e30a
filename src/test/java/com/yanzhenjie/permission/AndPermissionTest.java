/*
 * Checks how a permission request reaches the screen that made it. RecordingActivity keeps the
 * last permissionCallBack call from BasePermissionActivity's camera, init and audio checks. Its
 * Robolectric shadow records any system request, and each test feeds the system's answer back
 * through onRequestPermissionsResult. AnnotatedActivity checks that AndPermission routes a result
 * to the private @PermissionYes or @PermissionNo method carrying that request code. It also checks
 * that hasPermission follows the real grant state.
 */
package com.yanzhenjie.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.yanzhenjie.permission.base.BasePermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Permission requests report the granted and the denied permissions to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndPermissionTest {

    /**
     * Keeps the arguments of the last callback. result is a Boolean, so null means no callback has
     * come yet.
     */
    public static class RecordingActivity extends BasePermissionActivity {
        Boolean result;
        int code;
        List<String> permissions;

        @Override
        public void permissionCallBack(boolean restult, int code, List<String> permissions) {
            this.result = restult;
            this.code = code;
            this.permissions = permissions;
        }
    }

    /**
     * Both methods are private and are never called here; AndPermission must find them by their
     * annotation and request code 7.
     */
    public static class AnnotatedActivity extends Activity {
        List<String> yes;
        List<String> no;

        @PermissionYes(7)
        private void getYes(List<String> granted) {
            yes = granted;
        }

        @PermissionNo(7)
        private void getNo(List<String> denied) {
            no = denied;
        }
    }

    @Test
    public void alreadyGrantedPermissionIsReportedWithoutAsking() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // The camera is granted before the check, so no system request is expected, only a direct
        // callback.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        activity.checkCameraPermission();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Boolean.TRUE, activity.result);
        assertEquals(0X1005, activity.code);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), activity.permissions);
    }

    @Test
    public void systemAnswerReportsTheDeniedPermissions() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();

        // Nothing is granted, so this check must ask the system with code 0X1001 and not call back
        // until the answer comes.
        activity.checkInitPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0X1001, request.requestCode);
        assertNull(activity.result);

        // Builds one answer per asked permission: READ_PHONE_STATE is denied and every other
        // permission is granted. For example, asking for [X, READ_PHONE_STATE] gives [GRANTED,
        // DENIED], so the callback should carry false and only READ_PHONE_STATE.
        String[] asked = request.requestedPermissions;
        int[] answers = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            answers[i] = Manifest.permission.READ_PHONE_STATE.equals(asked[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(request.requestCode, asked, answers);

        assertEquals(Boolean.FALSE, activity.result);
        assertEquals(0X1001, activity.code);
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE), activity.permissions);
    }

    @Test
    public void systemAnswerAllGrantedReportsSuccess() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();

        activity.checkAudioPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A single answer fits because this check asks for one permission only, RECORD_AUDIO, as
        // the list checked below shows.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Boolean.TRUE, activity.result);
        assertEquals(0X1004, activity.code);
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), activity.permissions);
    }

    @Test
    public void annotatedMethodsGetTheResultOfTheirRequestCode() {
        AnnotatedActivity activity = Robolectric.buildActivity(AnnotatedActivity.class).setup().get();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        // No method is annotated with code 8, so denials under that code must reach neither
        // method.
        AndPermission.onRequestPermissionsResult(activity, 8, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(activity.no);

        // With one grant and one denial, only the @PermissionNo method runs, and it gets just the
        // denied permission. yes stays null.
        AndPermission.onRequestPermissionsResult(activity, 7, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(activity.yes);
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), activity.no);

        AndPermission.onRequestPermissionsResult(activity, 7, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // When all are granted, the @PermissionYes method gets the whole asked list in order.
        assertEquals(Arrays.asList(asked), activity.yes);
        // hasPermission reads the actual grant state, not the answers passed in above, so it stays
        // false until the shadow application grants both permissions.
        assertFalse(AndPermission.hasPermission(activity, asked));
        shadowOf(activity.getApplication()).grantPermissions(asked);
        assertTrue(AndPermission.hasPermission(activity, asked));
    }
}
