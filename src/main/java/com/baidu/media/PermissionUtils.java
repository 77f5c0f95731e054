/*
 * Static helpers that answer permission questions for a Context, a platform Fragment or a support
 * Fragment, build permission request builders and file URIs for sharing, and hold one process-wide
 * callback. The has methods go through one shared StandardChecker. The lacks methods wrap the
 * caller in a host object and ask its canOpenScheme about each name.
 */
package com.baidu.media;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.dradenor.permission.ISubProcessPermissionCheckCallback;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StandardChecker;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class PermissionUtils {
    /**
     * A single checker, created when the class loads, serves every has call.
     */
    private static final PermissionChecker permissionChecker = new StandardChecker();
    /**
     * Null until setPermissionCallback runs; each later call replaces the stored callback for the
     * whole process.
     */
    private static ISubProcessPermissionCheckCallback permissionCallback;
    
    public static PermissionRequestBuilder createContextPermissionRequest(Context context) {
        return new PermissionRequestBuilder(new ContextPermissionHost(context));
    }

    public static ISubProcessPermissionCheckCallback getPermissionCallback() {
        return permissionCallback;
    }

    public static boolean hasActivityPermissionGroups(Fragment fragment, String[]... permissionGroups) {
        return hasPermissionGroupsForContext(fragment.getActivity(), permissionGroups);
    }

    public static boolean hasActivityPermissions(Fragment fragment, String... permissions) {
        return hasContextPermissions(fragment.getActivity(), permissions);
    }

    public static boolean hasContextPermissions(Context context, String... permissions) {
        return permissionChecker.hasPermission(context, permissions);
    }

    public static boolean hasPermissionGroups(androidx.fragment.app.Fragment fragment, String[]... permissionGroups) {
        return hasPermissionGroupsForContext(fragment.getContext(), permissionGroups);
    }

    /**
     * Returns true only if every group passes: groups {A,B} and {C} with C denied give false at
     * the second group. With no groups it returns true.
     */
    public static boolean hasPermissionGroupsForContext(Context context, String[]... permissionGroups) {
        int count = permissionGroups.length;

        for (int i = 0; i < count; ++i) {
            if (!permissionChecker.hasPermission(context, permissionGroups[i])) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasPermissions(androidx.fragment.app.Fragment fragment, String... permissions) {
        return hasContextPermissions(fragment.getContext(), permissions);
    }

    /**
     * The do-while returns false once the iterator is exhausted and true at the first name
     * canOpenScheme rejects. For [a, b] where b fails it gives true, and an empty list gives
     * false.
     */
    private static boolean hasMissingPermission(ActivityLauncher host, List<String> permissions) {
        Iterator iterator = permissions.iterator();

        do {
            if (!iterator.hasNext()) {
                return false;
            }
        } while (host.canOpenScheme((String) iterator.next()));

        return true;
    }

    /**
     * Same rule as hasMissingPermission, applied to an array: true at the first rejected name,
     * false for an empty array.
     */
    private static boolean lacksPermissionsVarargs(ActivityLauncher host, String... permissions) {
        int count = permissions.length;

        for (int i = 0; i < count; ++i) {
            if (!host.canOpenScheme(permissions[i])) {
                return true;
            }
        }

        return false;
    }

    public static boolean lacksContextPermissions(Context context, String... permissions) {
        return lacksPermissionsVarargs(new ContextPermissionHost(context), permissions);
    }

    public static boolean lacksFragmentPermissions(Fragment fragment, String... permissions) {
        return lacksPermissionsVarargs(new LegacyFragmentPermissionHost(fragment), permissions);
    }

    public static boolean lacksPermissions(Fragment fragment, List<String> permissions) {
        return hasMissingPermission(new LegacyFragmentPermissionHost(fragment), permissions);
    }

    public static boolean lacksPermissionsForContext(Context context, List<String> permissions) {
        return hasMissingPermission(new ContextPermissionHost(context), permissions);
    }

    public static boolean lacksPermissionsList(androidx.fragment.app.Fragment fragment, List<String> permissions) {
        return hasMissingPermission(new FragmentPermissionHost(fragment), permissions);
    }

    public static boolean lacksSupportPermissions(androidx.fragment.app.Fragment fragment, String... permissions) {
        return lacksPermissionsVarargs(new FragmentPermissionHost(fragment), permissions);
    }

    public static Uri getFileUri(Context context, File file) {
        // From API 24 (N) a FileProvider content URI is returned; older releases get a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StringBuilder authority = new StringBuilder();
            // The authority is the package name plus ".file.path.share", for example
            // "com.example.app.file.path.share". It must match a provider declared in the
            // manifest, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, authority.append(context.getPackageName()).append(".file.path.share").toString(), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static Uri getFileUriFromFragment(Fragment fragment, File file) {
        return getFileUri(fragment.getActivity(), file);
    }

    public static Uri getFileUriFromSupportFragment(androidx.fragment.app.Fragment fragment, File file) {
        return getFileUri(fragment.getContext(), file);
    }

    public static PermissionRequestBuilder createPermissionRequest(androidx.fragment.app.Fragment fragment) {
        return new PermissionRequestBuilder(new FragmentPermissionHost(fragment));
    }

    public static void setPermissionCallback(ISubProcessPermissionCheckCallback callback) {
        permissionCallback = callback;
    }
}
