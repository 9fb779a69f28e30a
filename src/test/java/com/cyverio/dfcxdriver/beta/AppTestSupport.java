package com.cyverio.dfcxdriver.beta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.standin.server.StandInServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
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
        StandInServer server = new StandInServer();
        server.start(true);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // A device gives every app a native library folder (Fresco's SoLoader reads it); Robolectric gives none.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        app.initServerApi();
        return server;
    }

    /**
     * A driver the server knows, logged in through the app's own server access with the code the server
     * sent, and stored as the login screen stores it (the driver row, the token, privacy agreed, speech
     * started).
     */
    public static Driver signIn(StandInServer server, String phone) throws Exception {
        server.drivers.addDriver(phone, "Driver " + phone.substring(7), "A" + phone.substring(6));
        final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.getPreferenceHelper().setPrivacyAgree();
        TTSUtils.getInstance().init(app);
        final AtomicBoolean sent = new AtomicBoolean();
        app.getApi().smsCode(phone, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                sent.set(true);
            }
        });
        idleUntil("the code", sent::get);
        app.getApi().login(phone, server.drivers.lastCode(phone), "android", "6.4.0", "device-" + phone, 3,
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        app.getDbHelper().insertDriver(ParseUtil.parseDriver(data));
                        app.getPreferenceHelper().putToken(ParseUtil.parseToken(data));
                        app.getPreferenceHelper().putIsLogin(true);
                    }
                });
        idleUntil("the login", () -> app.getDbHelper().getDriver() != null);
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

    /** The visible view under root showing exactly this text (dialogs built in code have no ids), or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
