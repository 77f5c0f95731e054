package com.dradenor.permission;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.baidu.media.ActionListener;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StandardChecker;
import com.yanzhenjie.permission.checker.StrictChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static entry point for runtime permissions: plain and strict checks, requests with granted /
 * denied listeners, the "denied for good" test and the system settings page.
 */
public final class PermissionCheck {
    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();
    private static final PermissionChecker STRICT_CHECKER = new StrictChecker();

    private PermissionCheck() {
    }

    /** True when every permission is granted (standard platform check). */
    public static boolean hasPermissions(Context context, String... permissions) {
        return STANDARD_CHECKER.hasPermission(context, permissions);
    }

    /** True when every permission of every group is granted. */
    public static boolean hasPermissions(Context context, String[]... permissionGroups) {
        for (String[] group : permissionGroups) {
            if (!STANDARD_CHECKER.hasPermission(context, group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check that also tries the guarded operation where the platform answer is not reliable
     * (some systems report a permission as granted while blocking its use).
     */
    public static boolean strictCheck(Context context, String... permissions) {
        return STRICT_CHECKER.hasPermission(context, permissions);
    }

    /** True when the user denied the permission and asked not to be asked again. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!STANDARD_CHECKER.hasPermission(activity, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the permissions. When all are already granted, onGranted is called at once with
     * them; otherwise the system dialog is shown (through a transparent activity, so any context
     * works) and afterwards onGranted gets all permissions when every one was granted, or
     * onDenied gets the ones still missing. Either listener may be null.
     */
    public static void checkPermission(Context context, final ActionListener<List<String>> onGranted,
                                       final ActionListener<List<String>> onDenied, String... permissions) {
        if (permissions == null || permissions.length == 0 || hasPermissions(context, permissions)) {
            if (onGranted != null) {
                onGranted.onAction(permissions == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String[] requested = permissions;
        PermissionProcessRequireActivity.requestPermission(context, requested, () -> {
            List<String> denied = new ArrayList<>();
            for (String permission : requested) {
                if (!STANDARD_CHECKER.hasPermission(appContext, permission)) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (onGranted != null) {
                    onGranted.onAction(new ArrayList<>(Arrays.asList(requested)));
                }
            } else if (onDenied != null) {
                onDenied.onAction(denied);
            }
        });
    }

    /** Opens the app's system settings page; the result returns with requestCode. */
    public static void launchSettingPage(Activity activity, int requestCode) {
        new SettingPage(activity).start(requestCode);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
