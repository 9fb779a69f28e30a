package com.cyverio.dfcxdriver.beta.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.DevicePosition;
import com.cyverio.menusetting.driver.MenuSettingApplication;
import com.cyverio.standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app inside Robolectric, as Android would: the stand-in server on loopback (the app is
 * pointed at it by its setting), the manifest's Application, then the manifest's launcher activity and
 * every activity it starts in turn, pumping the main looper and printing what each screen shows.
 * Not a test (outside surefire's default includes): run it with the README's start command.
 * -Dlauncher.seconds=N keeps pumping N seconds (default 6); -Dlauncher.shot=file.png saves a screenshot
 * of the last screen (with -Drobolectric.graphicsMode=NATIVE, on Linux x86_64).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        server.start(true);
        // The device stands still at its start position, whose address its location service knows.
        DevicePosition.set(31.2304, 121.4737, 0, 0, "上海市黄浦区人民大道");
    }

    /** The driver app: DriverApplication and the launcher activity of the manifest. */
    @Test
    public void driver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        run(app, launch);
    }

    /** The menu module's own program: MenuSettingApplication with its login screen. */
    @Test
    @Config(application = MenuSettingApplication.class)
    public void menu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run(app, new Intent().setClassName(app, "com.cyverio.menusetting.driver.activity.MenuLoginActivity"));
    }

    /** The IM library's demo screen. */
    @Test
    public void im() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run(app, new Intent().setClassName(app, "com.cyverio.imlibrary.activity.MainActivity"));
    }

    private void run(Application app, Intent first) throws Exception {
        System.out.println("APP STARTED: application=" + app.getClass().getName());
        // A device gives every app a native library folder (Fresco's SoLoader reads it); Robolectric gives none.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        Activity current = start(first);
        long until = System.currentTimeMillis() + Long.getLong("launcher.seconds", 6) * 1000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null) {
                print(current);
                current = start(next);
            }
        }
        print(current);
        String shot = System.getProperty("launcher.shot");
        if (shot != null && current != null) {
            View decor = current.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(new File(shot))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot -> " + shot);
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        if (component == null) {
            System.out.println("no activity for " + intent);
            return null;
        }
        System.out.println("-> starting " + component.getClassName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void print(Activity activity) {
        if (activity == null) {
            return;
        }
        System.out.println("SCREEN " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  DIALOG " + dialog.getClass().getName() + ": " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
