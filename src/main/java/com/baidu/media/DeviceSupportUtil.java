package com.baidu.media;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.homework.livecommon.config.DeviceRecommendType;

/**
 * Low-end device check used to skip or simplify animations, particles and preloading. A device is
 * low-end when the low-device config classifies it as not recommended or not supported
 * ({@link DeviceTypeHelper}), or when the system reports it as a low-RAM device.
 */
public final class DeviceSupportUtil {

    private DeviceSupportUtil() {
    }

    public static boolean isLowDevice(Context context) {
        int type = DeviceTypeHelper.getRecommendType();
        if (type == DeviceRecommendType.NOT_RECOMMEND.getFeTypeVal()
                || type == DeviceRecommendType.NOT_SUPPORT.getFeTypeVal()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isLowEndDevice(Context context) {
        return isLowDevice(context);
    }

    public static boolean isLowPerformanceDevice(Context context) {
        return isLowDevice(context);
    }

    public static boolean isLowEquipmentDevice(Context context) {
        return isLowDevice(context);
    }

    /** Animations are skipped (views jump to their end state) on low-end devices. */
    public static boolean shouldSkipAnimation(Context context) {
        return isLowDevice(context);
    }

    public static boolean isSupportAnimation(Context context) {
        return !isLowDevice(context);
    }
}
