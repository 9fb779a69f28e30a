/* Stand-in for ARouter (routing between screens by path): the served build finds its routes by reading the
   app's dex files, which this JVM host has not. This one reads the activities the installed package declares
   (PackageManager), maps each @Route path to its activity, and starts the activity of the path with the
   postcard's extras. */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Application sApplication;
    private static boolean sDebug;
    private static boolean sLog;
    private Map<String, Class<?>> mRoutes;

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** A path no screen carries is then shown in a toast as well. */
    public static void openDebug() {
        sDebug = true;
    }

    public static void openLog() {
        sLog = true;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Without an activity to start from, the screen opens in a new task from the application. */
    public void navigation(Context context, Postcard postcard) {
        Context from = context != null ? context : sApplication;
        Class<?> target = findRoute(from, postcard.getPath());
        if (target == null) {
            Log.w(TAG, "no route for path " + postcard.getPath());
            if (sDebug) {
                Toast.makeText(from, "No route for " + postcard.getPath(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (sLog) {
            Log.i(TAG, postcard.getPath() + " -> " + target.getName());
        }
        Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (from instanceof Activity && postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1) {
            ((Activity) from).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
    }

    private synchronized Class<?> findRoute(Context context, String path) {
        if (mRoutes == null) {
            mRoutes = new HashMap<>();
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        addRoute(activity.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "package not installed", e);
            }
        }
        return mRoutes.get(path);
    }

    private void addRoute(String className) {
        try {
            Class<?> cls = Class.forName(className, false, ARouter.class.getClassLoader());
            Route route = cls.getAnnotation(Route.class);
            if (route != null) {
                mRoutes.put(route.path(), cls);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "declared activity not loadable: " + className);
        }
    }
}
