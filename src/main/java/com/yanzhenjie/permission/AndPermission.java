/*
 * Asks for Android runtime permissions and routes the outcome. A Request from with() checks each
 * permission and either reports at once, shows the rationale, or calls
 * ActivityCompat.requestPermissions; the system's answer must be passed back through
 * onRequestPermissionsResult, which splits granted from denied and hands both to deliver. Success
 * means nothing was denied.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyverio.dfcxdriver.beta.R;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests over ActivityCompat. A result goes to the target's method marked
 * {@link PermissionYes} or {@link PermissionNo} with the request code, or, when it has none, to the
 * target as a {@link PermissionListener}.
 */
public class AndPermission {

    /**
     * Only static helpers and the nested Request are used; no instance is made.
     */
    private AndPermission() {
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /**
     * True only if every permission is granted; an empty list yields true.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    public static boolean hasPermission(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a denied permission may no longer be asked for: the system shows no rationale for
     * it any more, so only the settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        // Returns at the first permission with no rationale; an empty list yields false.
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a system result to the annotated methods of target (or to target as a listener).
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        List<String> granted = split(permissions, grantResults, denied);
        deliver(target, requestCode, granted, denied);
    }

    /**
     * No annotation lookup here: the listener alone gets onSucceed with the granted list when
     * nothing was denied, else onFailed with the denied list.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        List<String> denied = new ArrayList<>();
        List<String> granted = split(permissions, grantResults, denied);
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /**
     * A dialog explaining the declined permission: continue asks again, cancel gives up.
     */
    public static AlertDialog.Builder rationaleDialog(Context context, final Rationale rationale) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_rationale_title)
                .setMessage(R.string.permission_rationale_message)
                .setPositiveButton(R.string.permission_rationale_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton(R.string.permission_rationale_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                });
    }

    /**
     * Fills denied in place and returns granted, pairing permissions and results by index; a
     * permission with no matching result, as when grantResults is shorter or empty, counts as
     * denied.
     */
    private static List<String> split(String[] permissions, int[] grantResults, List<String> denied) {
        List<String> granted = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        return granted;
    }

    private static void deliver(Object target, int requestCode, List<String> granted, List<String> denied) {
        boolean succeed = denied.isEmpty();
        Class<? extends Annotation> mark = succeed ? PermissionYes.class : PermissionNo.class;
        // Walks from the target's own class up through its superclasses, stopping before Object,
        // so handlers declared in a base activity are found too; the first matching method found
        // is invoked and delivery ends.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(mark);
                // A method qualifies only if it carries the annotation for this outcome,
                // PermissionYes on success or PermissionNo on failure, and its value equals the
                // request code.
                int code = annotation == null ? -1
                        : succeed ? ((PermissionYes) annotation).value() : ((PermissionNo) annotation).value();
                if (annotation != null && code == requestCode) {
                    try {
                        // Lets private handlers be called; the method must take a single List
                        // parameter, and any failure, including an exception it throws, is
                        // rethrown as IllegalStateException naming the method.
                        method.setAccessible(true);
                        method.invoke(target, succeed ? granted : denied);
                    } catch (Exception e) {
                        throw new IllegalStateException(method.toString(), e);
                    }
                    return;
                }
            }
        }
        // Reached only when no annotated method matched; a target that is not a PermissionListener
        // gets nothing.
        if (target instanceof PermissionListener) {
            if (succeed) {
                ((PermissionListener) target).onSucceed(requestCode, granted);
            } else {
                ((PermissionListener) target).onFailed(requestCode, denied);
            }
        }
    }

    /**
     * One request: the permissions already granted are reported at once, the others go to the
     * system dialog, after the rationale when one is set and the user declined before.
     */
    public static class Request implements Rationale {
        private final Activity activity;
        /**
         * Defaults are request code 0 and no permissions, for which send reports success at once.
         */
        private int requestCode;
        private String[] permissions = new String[0];
        private RationaleListener rationaleListener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            this.rationaleListener = listener;
            return this;
        }

        /**
         * Only missing permissions decide the path, but resume asks the system for the whole
         * array, granted ones included.
         */
        public void send() {
            List<String> denied = new ArrayList<>();
            boolean explain = false;
            for (String permission : permissions) {
                if (!hasPermission(activity, permission)) {
                    denied.add(permission);
                    // The rationale path is taken when any missing permission has a rationale,
                    // which the system gives after an earlier refusal.
                    explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
            // All granted: delivered synchronously to the activity with the full list, without the
            // system dialog.
            if (denied.isEmpty()) {
                deliver(activity, requestCode, Arrays.asList(permissions), denied);
            } else if (explain && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, this);
            } else {
                resume();
            }
        }

        @Override
        public void resume() {
            // The answer arrives in the activity's onRequestPermissionsResult, which must forward
            // it to AndPermission for delivery.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        @Override
        public void cancel() {
            // Re-checks each permission now, so any granted in the meantime count as granted, then
            // routes the result to the activity as if the system had answered.
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = hasPermission(activity, permissions[i])
                        ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            onRequestPermissionsResult(activity, requestCode, permissions, results);
        }
    }
}
