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
     * sent, and stores driver and token as AppStartActivity's login does. Returns the stored driver.
     */
    public static Driver signIn(StandInServer server, String phone) throws Exception {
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

    /** Clicks the shown view under root whose text is the given one (a dialog's button, a row). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("nothing shows " + text, view != null);
        view.performClick();
    }

    /** The shown view under root whose text is the given one, null when none. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The driver agrees to the privacy terms: the SDKs and speech start, as AppStartActivity does then. */
    public static void agreePrivacy() {
        DriverApplication app = DriverApplication.getInstance();
        app.getPreferenceHelper().setPrivacyAgree();
        app.initAllSdk();
        TTSUtils.getInstance().init(app);
    }
}
