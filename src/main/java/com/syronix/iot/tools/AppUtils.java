/*
 * Reads metadata about installed packages from the package manager: display label, version name,
 * version code and whether the debuggable flag is set. The no-argument variants resolve the app's
 * own package name through AppContext and pass it to the package-name overloads. Those overloads
 * return a sentinel ("", -1 or false) for a blank name, a null PackageInfo or a package the
 * manager cannot find, and log the lookup failure instead of throwing. Labels are memoized in a
 * shared concurrent map so repeated lookups skip the package manager.
 */
package com.syronix.iot.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.baidu.media.CurrentHolder;
import com.baidu.media.DeviceDefaults;
import com.dradenor.homework.api.ApiReplaceRule;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App Utilities
 */

public final class AppUtils {
    /**
     * Maps package name to loaded label; getAppLabel fills it and nothing in this class removes
     * entries, so a label stays cached for the life of the class.
     */
    private static final ConcurrentHashMap<String, String> labelCache;

    public static boolean isDebugMode() {
        return AppChecks.isDebugEnabled();
    }

    @NonNull
    public static String getAppLabel() {
        return getAppLabel(AppContext.getContext().getPackageName());
    }

    @NonNull
    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    /**
     * The null check on context runs first, so a null context throws NullPointerException with
     * this message even when the package name is blank.
     */
    public static String getVersionName(Context context, String pkgName) {
        Objects.requireNonNull(context, "Context must be NonNull!");
        if (AppChecks.isBlank(pkgName)) {
            return "";
        }
        try {
            PackageManager packageMgr = context.getPackageManager();
            PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(packageMgr, pkgName, 0);
            if (packageInfo == null) {
                return "";
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            CurrentHolder.Companion.getCurrent().info("AppUtils", "failed to get app version for " + pkgName);
            return "";
        }
    }

    @NonNull
    public static String getAppLabel(String pkgName) {
        // The explicit null test keeps a null name away from the map, since ConcurrentHashMap.get
        // rejects null keys.
        if (pkgName == null || AppChecks.isBlank(pkgName)) {
            return "";
        }
        String cachedLabel = labelCache.get(pkgName);
        // A cached value is returned only when DeviceDefaults.isEmpty does not treat it as empty;
        // otherwise the label is loaded from the package manager again.
        if (!DeviceDefaults.isEmpty(cachedLabel)) {
            return cachedLabel;
        }
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(pm, pkgName, 0);
            String label = packageInfo == null
                    ? ""
                    : packageInfo.applicationInfo.loadLabel(pm).toString();
            // The label is stored even when it is empty because PackageInfo was null; concurrent
            // misses for one package may each load and store, and the map keeps the last put.
            labelCache.put(pkgName, label);
            return label;
        } catch (PackageManager.NameNotFoundException e1) {
            CurrentHolder.Companion.getCurrent().warn("AppUtils",
                    "failed to get package name for " + pkgName, e1);
            return "";
        }
    }

    public static boolean isDebugApp() {
        return isAppDebug(AppContext.getContext().getPackageName());
    }

    @NonNull
    public static String getVersionName() {
        return getVersionName(AppContext.getContext().getPackageName());
    }

    public static int getVersionCode() {
        return getVersionCode(AppContext.getContext().getPackageName());
    }

    public static boolean isAppDebug(String pkgName) {
        if (AppChecks.isBlank(pkgName)) {
            return false;
        }
        try {
            ApplicationInfo ai = AppContext.getContext().getPackageManager()
                    .getApplicationInfo(pkgName, 0);
            int flags = ai.flags;
            // Masking isolates the single debuggable bit, so flags with that bit set give a
            // nonzero result and true, and any other flags give false.
            return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e1) {
            // unlikely going to be here
            CurrentHolder.Companion.getCurrent().error("AppUtils",
                    "isAppDebug, unexpected occasion : " + pkgName, e1);
            return false;
        }
    }

    @NonNull
    public static String getVersionName(String pkgName) {
        return getVersionName(AppContext.getContext(),pkgName);
    }

    /**
     * -1 is returned for a blank name, a null PackageInfo or an unknown package, so callers cannot
     * tell these cases apart by the result.
     */
    public static int getVersionCode(String pkgName) {
        if (AppChecks.isBlank(pkgName)) {
            return -1;
        }
        try {
            PackageManager packageMgr = AppContext.getContext().getPackageManager();
            PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(packageMgr, pkgName, 0);
            if (packageInfo == null) {
                return -1;
            }
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            CurrentHolder.Companion.getCurrent().info("AppUtils",
                    "failed to get app version code for " + pkgName);
            return -1;
        }
    }

    static {
        labelCache = new ConcurrentHashMap<>();
    }
}
