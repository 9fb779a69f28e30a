package com.cyverio.dfcxdriver.beta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.standin.server.StandInServer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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
        // Each test is a fresh start of the app, but Robolectric keeps static fields between tests:
        // the event bus (subscribers, sticky events) and the push controller start again.
        for (Class<?> cls : new Class<?>[]{EventBus.class, PushController.class}) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() == cls && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        StandInServer server = new StandInServer();
        server.start(true);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // A device gives every app a native library folder (Fresco's SoLoader reads it); Robolectric gives none.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        app.initServerApi();
        return server;
    }

    /**
     * Logs the phone's driver in against the server (registered first when unknown) with a code it
     * sent, after the privacy consent, and stores driver and token as AppStartActivity's login does.
     * Returns the stored driver.
     */
    public static Driver signIn(StandInServer server, String phone) throws Exception {
        if (!DriverApplication.getInstance().getPreferenceHelper().getPrivacyAgree()) {
            DriverApplication.getInstance().getPreferenceHelper().setPrivacyAgree();
            DriverApplication.getInstance().initAllSdk();
        }
        if (server.drivers.driver(phone) == null) {
            server.drivers.addDriver(phone, "张师傅", "京A" + phone.substring(7));
        }
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        app.getApi().smsCode(phone, new CallbackHandler());
        idleUntil("a code for " + phone, () -> server.drivers.lastCode(phone) != null);
        app.getApi().login(phone, server.drivers.lastCode(phone), "android", "1.0", "", 3, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                answer.set(data);
            }
        });
        idleUntil("login of " + phone, () -> answer.get() != null);
        app.getDbHelper().insertDriver(ParseUtil.parseDriver(answer.get()));
        app.getPreferenceHelper().putToken(ParseUtil.parseToken(answer.get()));
        app.getPreferenceHelper().putIsLogin(true);
        return app.getDbHelper().getDriver();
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

    /** Creates and starts, as Android would, each service the app has asked to start since the last call. */
    @SuppressWarnings("unchecked")
    public static void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** Whether a shown text view under root reads text. */
    public static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView) {
            return text.contentEquals(((TextView) root).getText());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
