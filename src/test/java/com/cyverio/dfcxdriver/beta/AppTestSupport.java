package com.cyverio.dfcxdriver.beta;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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

    /** Sends one call through the app's ServerApi and waits for its data; an error fails the test. */
    public static JSONObject answer(Consumer<CallbackHandler> send) throws InterruptedException {
        final Object[] result = new Object[2];
        send.accept(new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                result[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
                result[1] = code + " " + msg;
            }

            @Override
            public void onFailure(Throwable t) {
                result[1] = String.valueOf(t);
            }
        });
        idleUntil("the server's answer", () -> result[0] != null || result[1] != null);
        assertNull((String) result[1], result[1]);
        return (JSONObject) result[0];
    }

    /**
     * Logs the registered driver in with the code the server sent and stores him as the login screen does,
     * after the consent it asks first (which starts the SDKs and speech every later screen expects).
     */
    public static Driver signIn(StandInServer server, String phone) throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        app.getPreferenceHelper().setPrivacyAgree();
        DriverApplication.getInstance().initAllSdk();
        TTSUtils.getInstance().init(app);
        ServerApi api = app.getApi();
        answer(cb -> api.smsCode(phone, cb));
        JSONObject data = answer(cb -> api.login(phone, server.drivers.lastCode(phone), "android", "1", "device", 3, cb));
        app.getDbHelper().insertDriver(ParseUtil.parseDriver(data));
        app.getPreferenceHelper().putToken(ParseUtil.parseToken(data));
        app.getPreferenceHelper().putIsLogin(true);
        return app.getDbHelper().getDriver();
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
        answer(cb -> app.getApi().acceptOrder(token, id, app.getDbHelper().getDriver().getPhone(), 0, cb));
        NewOrder order = ParseUtil.parseQueryNewOrderById(answer(cb -> app.getApi().confirmAccept(token, id, cb)));
        app.getDbHelper().insertOrUpdateNewOrder(order);
        return order;
    }

    /** Takes the accepted order to the destination through the app's trip calls; returns the bill (53). */
    public static CarBill driveToDestination(NewOrder order) throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        String token = app.getPreferenceHelper().getToken();
        long id = order.getIOrderId();
        answer(cb -> app.getApi().arrivedBeg(token, id, 0, cb));
        answer(cb -> app.getApi().handleOrder(token, id, 0, cb));
        return ParseUtil.parseCarBill(answer(cb -> app.getApi().arrivedEnd(token, id, 0, cb)));
    }

    /** Drags a slide-to-confirm button's thumb from its left end to its right end and lets go. */
    public static void slide(View button) {
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, button.getWidth(), y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
    }

    /** Taps the visible text view (a dialog's button, say) that shows the given text. */
    public static void tapText(View root, String text) {
        View found = find(root, text);
        assertTrue("no \"" + text + "\" shown", found != null);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
