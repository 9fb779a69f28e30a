package com.cyverio.dfcxdriver.beta;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.Res;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.standin.server.Orders;
import com.cyverio.standin.server.StandInServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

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

    /**
     * Logs the phone's driver in through the app's ServerApi (registering it on the server first when
     * unknown) and stores the session as AppStartActivity's login does: the driver row and the token,
     * after the privacy consent, which starts the SDKs.
     */
    public static Driver signIn(StandInServer server, String phone) throws Exception {
        if (server.drivers.driver(phone) == null) {
            server.drivers.addDriver(phone, "王师傅", "测A12345");
        }
        DriverApplication app = DriverApplication.getInstance();
        app.getPreferenceHelper().setPrivacyAgree();
        app.initAllSdk();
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
}
