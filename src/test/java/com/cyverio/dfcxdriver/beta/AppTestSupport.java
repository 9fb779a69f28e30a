package com.cyverio.dfcxdriver.beta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.DevicePosition;
import com.cyverio.dfcxdriver.beta.activity.AppStartActivity;
import com.cyverio.dfcxdriver.beta.activity.LivenessActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.Res;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import de.greenrobot.event.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import retrofit2.Call;

/** What the job tests share: the stand-in server the app is pointed at, and the main looper pumped. */
public final class AppTestSupport {

    private static StandInServer current;
    private static final Map<String, ServiceController<?>> services = new HashMap<>();

    private AppTestSupport() {
    }

    /**
     * A fresh stand-in server (the previous one stops), with the app's setting pointing at it. The
     * application has already built its server access, so it builds it again, as it does at start.
     */
    public static StandInServer startServer() throws Exception {
        // Each test is a fresh start of the app, but Robolectric keeps static fields between tests:
        // the event bus (subscribers, sticky events), the push controller and the activity stack start again.
        for (Class<?> cls : new Class<?>[]{EventBus.class, PushController.class}) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() == cls && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        ActivityStack.stack = null;
        services.clear();
        if (current != null) {
            current.stop();
        }
        StandInServer server = current = new StandInServer();
        server.start(true);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // A device gives every app a native library folder (Fresco's SoLoader reads it); Robolectric gives none.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        app.initServerApi();
        return server;
    }

    /** The device is at the given position; the driver goes to work there through the app's ServerApi. */
    public static void goToWork(double lat, double lng) throws Exception {
        DevicePosition.set(lat, lng, 0, 0);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Driver driver = app.getDbHelper().getDriver();
        call(cb -> app.getApi().updateDriverWorkStatus(app.getPreferenceHelper().getToken(), driver.getPhone(), 1, lat, lng, cb));
        driver.setWorkStatus(1);
        app.getDbHelper().updateDriver(driver);
    }

    /**
     * As Android would: destroys each running service the app has asked to stop since the last call, then
     * starts each one it has asked to start, creating it only when not running (one instance a service).
     * A service stopped by an implicit intent keeps running here.
     */
    @SuppressWarnings("unchecked")
    public static void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<?> running = intent.getComponent() == null ? null : services.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<?> running = services.get(cls.getName());
            if (running == null || shadowOf(running.get()).isStoppedBySelf()) {
                services.put(cls.getName(), running = Robolectric.buildService(cls, intent).create());
            }
            running.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Whether a shown text view under root reads text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Pumps the main looper until the condition holds (server answers arrive on other threads). */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Clicks the first view under root showing exactly the given text (dialog buttons have no ids). */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("nothing shows \"" + text + "\"", view != null);
        assertTrue(view.performClick());
    }

    /** The activity the given one started next, created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        idleUntil("an activity started after " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no activity started after " + from.getClass().getSimpleName(), intent != null);
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        assertTrue("started " + cls.getName(), expected.isAssignableFrom(cls));
        return Robolectric.buildActivity((Class<T>) cls, intent).setup().get();
    }

    /** The login screen after the driver agreed to the privacy terms, typed the phone and tapped login. */
    public static AppStartActivity loginScreen(String phone) {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        ((TextView) start.findViewById(R.id.et_phone)).setText(phone);
        start.findViewById(R.id.tv_fast_login).performClick();
        return start;
    }

    /** Logs the driver in with the code the server texted; returns the login screen once it moved on. */
    public static AppStartActivity login(StandInServer server, String phone) throws Exception {
        AppStartActivity start = loginScreen(phone);
        idleUntil("the code", () -> server.drivers.lastCode(phone) != null);
        ((TextView) start.findViewById(R.id.et_verify_code)).setText(server.drivers.lastCode(phone));
        idleUntil("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start;
    }

    /** Taps the button (or any view) showing this text in a showing dialog. */
    public static void clickInDialog(String text) throws InterruptedException {
        View[] found = new View[1];
        idleUntil("a dialog with " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
                if (found[0] != null) {
                    return true;
                }
            }
            return false;
        });
        found[0].performClick();
    }

    /** The visible view under root showing this text, null when none. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The device's front camera (recording 480p) and microphone, allowed to the app. */
    public static void faceCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, 2, 2, 2, 1000, 30, 640, 480, 3, 64000, 44100, 1));
    }

    /**
     * The device's recorder: it writes a few bytes whose first frame is a plain picture, and its
     * microphone hears the driver read the code aloud. Use with @Config(shadows = Recorder.class).
     */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Override
        @Implementation
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{0, 0, 0, 24});
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaMetadataRetriever.addFrame(getOutputPath(), 1, Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        }

        @Implementation
        protected int getMaxAmplitude() {
            return 20000;
        }
    }

    /**
     * The face detector reports the driver's face on each frame until the code to read shows; the
     * driver taps start and reads it; the screen closes when the 5 s recording ends.
     */
    public static void recordFace(LivenessActivity live) throws Exception {
        idleUntil("the code to read", () -> {
            live.onDetected();
            return live.findViewById(R.id.tv_code).getVisibility() == View.VISIBLE;
        });
        live.findViewById(R.id.start_btn).performClick();
        idleUntil("the recording", live::isFinishing);
    }

    /**
     * Logs the phone's driver in through the app's ServerApi (registering it on the server first when
     * unknown) and stores the session as AppStartActivity's login does: the driver row and the token,
     * after the driver app's privacy consent, which starts the SDKs (the menu module's program asks none).
     */
    public static Driver signIn(StandInServer server, String phone) throws Exception {
        if (server.drivers.driver(phone) == null) {
            server.drivers.addDriver(phone, "王师傅", "测A12345");
        }
        BaseApplication app = BaseApplication.getInstance();
        if (app instanceof DriverApplication) {
            agreePrivacy();
        }
        call(cb -> app.getApi().smsCode(phone, cb));
        JSONObject data = call(cb -> app.getApi().login(phone, server.drivers.lastCode(phone), "android", "1", "", 3, cb));
        Driver driver = ParseUtil.parseDriver(data);
        app.getDbHelper().insertDriver(driver);
        app.getPreferenceHelper().putToken(ParseUtil.parseToken(data));
        app.getPreferenceHelper().putIsLogin(true);
        return driver;
    }

    /** Sends one request through the app's ServerApi and waits for its data (an error answer fails). */
    public static JSONObject call(Function<CallbackHandler, Call<Res>> request) throws InterruptedException {
        Object[] answer = new Object[1];
        request.apply(new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer[0] = errorCode + " " + errorMsg;
            }

            @Override
            public void onFailure(Throwable t) {
                answer[0] = t;
            }
        });
        idleUntil("an answer", () -> answer[0] != null);
        assertTrue("answer: " + answer[0], answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    /**
     * A real-time trip of the signed-in driver up to its confirmed bill: at work, an order dispatched to him,
     * accepted, driven (positions along the way) and billed; the passenger has not paid. Returns the order id.
     */
    public static long billedTrip(StandInServer server, Driver driver) throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ServerApi api = app.getApi();
        String token = app.getPreferenceHelper().getToken();
        String phone = driver.getPhone();
        call(cb -> api.updateDriverWorkStatus(token, phone, 1, 30.0, 120.0, cb));
        long id = server.orders.createOrder(Orders.DISPATCH, "13900000000", "李女士", "东站", 30.0, 120.0,
                "西湖", 30.05, 120.05, 0);
        call(cb -> api.confirmAccept(token, id, cb));
        call(cb -> api.arrivedBeg(token, id, 0, cb));
        call(cb -> api.handleOrder(token, id, 0, cb));
        call(cb -> api.setPos(token, driver.getId(), phone, "", "30.05", "120.05", 0, 0, "", 61, 0, "", cb));
        call(cb -> api.arrivedEnd(token, id, 0, cb));
        call(cb -> api.confirmBill(token, id, phone, 0, 0d, 0d, 0d, cb));
        call(cb -> api.updateDriverWorkStatus(token, phone, 0, 30.05, 120.05, cb));
        return id;
    }

    /** A billed trip (see billedTrip) that the passenger then paid. Returns the order id. */
    public static long paidTrip(StandInServer server, Driver driver) throws Exception {
        long id = billedTrip(server, driver);
        server.orders.passengerPays(id, 5.0);
        return id;
    }

    /** The shown text view under root whose text contains the given text, null when none. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the RecyclerView's child) holding the given view. */
    public static View rowOf(View inside) {
        while (!(inside.getParent() instanceof RecyclerView)) {
            inside = (View) inside.getParent();
        }
        return inside;
    }

    /**
     * A passenger's order (Orders.GRAB: real-time, or Orders.APPOINT: in an hour) the signed-in driver has
     * taken and confirmed, stored as the app stores it.
     */
    public static NewOrder acceptedOrder(StandInServer server, int kind) throws Exception {
        long id = server.orders.createOrder(kind, "13900000009", "李女士", "人民广场", 31.2304, 121.4737,
                "外滩", 31.2397, 121.4998, System.currentTimeMillis() + 3600 * 1000L);
        BaseApplication app = BaseApplication.getInstance();
        String token = app.getPreferenceHelper().getToken();
        call(cb -> app.getApi().acceptOrder(token, id, app.getDbHelper().getDriver().getPhone(), 0, cb));
        NewOrder order = ParseUtil.parseQueryNewOrderById(call(cb -> app.getApi().confirmAccept(token, id, cb)));
        app.getDbHelper().insertOrUpdateNewOrder(order);
        return order;
    }

    /** Takes the accepted order to the destination through the app's trip calls; returns the bill (53). */
    public static CarBill driveToDestination(NewOrder order) throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        String token = app.getPreferenceHelper().getToken();
        long id = order.getIOrderId();
        call(cb -> app.getApi().arrivedBeg(token, id, 0, cb));
        call(cb -> app.getApi().handleOrder(token, id, 0, cb));
        return ParseUtil.parseCarBill(call(cb -> app.getApi().arrivedEnd(token, id, 0, cb)));
    }

    /** Drags a slide-to-confirm button's thumb from its left end to its right end and lets go. */
    public static void slide(View button) {
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, button.getWidth(), y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
    }


    /** The driver agrees to the privacy terms (once): the SDKs and speech start, as AppStartActivity does then. */
    public static void agreePrivacy() {
        DriverApplication app = DriverApplication.getInstance();
        if (!app.getPreferenceHelper().getPrivacyAgree()) {
            app.getPreferenceHelper().setPrivacyAgree();
            app.initAllSdk();
            TTSUtils.getInstance().init(app);
        }
    }
}
