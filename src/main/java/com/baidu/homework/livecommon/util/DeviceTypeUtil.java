package com.baidu.homework.livecommon.util;

import com.baidu.homework.base.BaseAppManager;

/**
 * Kind of device the app runs on, as reported in start-up statistics (by ordinal: 0 phone,
 * 1 tablet).
 */
public final class DeviceTypeUtil {
    public enum DeviceType {
        PHONE,
        PAD
    }

    private DeviceTypeUtil() {
    }

    public static DeviceType getDeviceType() {
        return ScreenDensityUtil.isTablet(BaseAppManager.getApplication()) ? DeviceType.PAD : DeviceType.PHONE;
    }
}
