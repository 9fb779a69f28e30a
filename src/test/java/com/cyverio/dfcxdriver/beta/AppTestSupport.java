package com.cyverio.dfcxdriver.beta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.DevicePosition;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.standin.server.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the stand-in server the app is pointed at, and the main looper pumped. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * A fresh stand-in server, with the app's setting pointing at it. The application has already
     * built its server access, so it builds it again, as it does at start.
     */
    public static StandInServer startServer() throws Exception {
        // Each test has a new application but the event bus is process-wide: a fresh one, so that no screen
        // of an earlier test stays subscribed and no delivery counts as pending on the reset main looper.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        StandInServer server = new StandInServer();
        server.start(true);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // A device gives every app a native library folder (Fresco's SoLoader reads it); Robolectric gives none.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        app.initServerApi();
        return server;
    }

    /**
     * Logs the (added) driver in with the code the server sent, through the app's ServerApi, and stores
     * the driver and token as AppStartActivity's login does, after the privacy terms are agreed to there.
     */
    public static Driver signIn(StandInServer server, String phone) throws Exception {
        DriverApplication app = (DriverApplication) RuntimeEnvironment.getApplication();
        app.getPreferenceHelper().setPrivacyAgree();
        app.initAllSdk();
        TTSUtils.getInstance().init(app);
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        app.getApi().smsCode(phone, new CallbackHandler());
        idleUntil("the code", () -> server.drivers.lastCode(phone) != null);
        app.getApi().login(phone, server.drivers.lastCode(phone), "android", "1", "device", 3, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                answer.set(data);
            }
        });
        idleUntil("the login", () -> answer.get() != null);
        Driver driver = ParseUtil.parseDriver(answer.get());
        app.getDbHelper().insertDriver(driver);
        app.getPreferenceHelper().putToken(ParseUtil.parseToken(answer.get()));
        app.getPreferenceHelper().putIsLogin(true);
        return app.getDbHelper().getDriver();
    }

    /** The device is at the given position; the driver goes to work there through the app's ServerApi. */
    public static void goToWork(double lat, double lng) throws Exception {
        DevicePosition.set(lat, lng, 0, 0);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Driver driver = app.getDbHelper().getDriver();
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        app.getApi().updateDriverWorkStatus(app.getPreferenceHelper().getToken(), driver.getPhone(), 1, lat, lng,
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        answer.set(data);
                    }
                });
        idleUntil("going to work", () -> answer.get() != null);
        driver.setWorkStatus(1);
        app.getDbHelper().updateDriver(driver);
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
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                assertTrue(view.performClick());
                return;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\"");
    }

    /** The activity the given one started next, created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no activity started after " + from.getClass().getSimpleName(), intent != null);
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        assertTrue("started " + cls.getName(), expected.isAssignableFrom(cls));
        return Robolectric.buildActivity((Class<T>) cls, intent).setup().get();
    }
}
