package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description of the device written into the header of each log file and sent with performance stats:
 * phone model and brand, Android version, screen and app version. collect fills in the values that need
 * a context (screen, app version); toString prints them all as "key:value" pairs.
 */
public final class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private final Map<String, String> values = new LinkedHashMap<>();

    private DeviceInfo() {
        values.put("phone", getPhone());
        values.put("brand", Build.BRAND);
        values.put("manufacturer", Build.MANUFACTURER);
        values.put("osVersion", Build.VERSION.RELEASE);
        values.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** The phone model. */
    public String getPhone() {
        return Build.MODEL;
    }

    /** Adds the values read through the writer's context: screen size and density, app version. */
    public synchronized void collect(LogFileWriter writer) {
        Context context = writer != null ? writer.getContext() : null;
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        values.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        values.put("density", String.valueOf(metrics.density));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            values.put("appVersion", info.versionName + "(" + info.versionCode + ")");
        } catch (Exception ignored) {
            // No version line when the package cannot be read.
        }
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return sb.toString();
    }
}
