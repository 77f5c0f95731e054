package com.baidu.homework.common.utils.device;

import android.app.Application;
import android.os.Build;

import com.baidu.homework.base.BaseAppManager;

/**
 * Tells whether the device is a foldable: Android 11+ devices with a hinge report the hinge-angle
 * sensor feature. The camera pages use it to adapt their layout.
 */
public final class FoldScreenUtil {

    /** PackageManager.FEATURE_SENSOR_HINGE_ANGLE (API 30). */
    private static final String FEATURE_HINGE_ANGLE = "android.hardware.sensor.hinge_angle";

    private static Boolean foldScreen;

    private FoldScreenUtil() {
    }

    public static boolean isFoldScreen() {
        if (foldScreen != null) {
            return foldScreen;
        }
        Application app = BaseAppManager.getApplication();
        if (app == null) {
            // Not known yet; asked again on the next call.
            return false;
        }
        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && app.getPackageManager().hasSystemFeature(FEATURE_HINGE_ANGLE);
        foldScreen = result;
        return result;
    }
}
