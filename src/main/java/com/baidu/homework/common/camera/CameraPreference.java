package com.baidu.homework.common.camera;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preferences of the camera pages: one-time tips (landscape hint, flash tip, light tip), whether
 * the device info was sent, the scan-code entry state and guide count, and the daily count of the
 * particle ad. Each constant's argument is its default value, whose type decides how it is stored.
 * Listed in AccountChangeCleaner, so it is reset on logout.
 */
public enum CameraPreference implements PreferenceUtils.DefaultValueInterface {
    CAMERA_FLASH_TIP_SHOWED(false),
    CAMERA_PARTICLE_AD_SHOWED_COUNT(0),
    CAMERA_PARTICLE_AD_SHOWED_DAY(0),
    KEY_CAMERA_DEVICE_INFO_SENDED(false),
    KEY_CAMERA_SHOW_LIGHT_NEW(false),
    KEY_IS_SHOW_HORIZONTAL_TIP(false),
    KEY_SCAN_CODE_CLICKED(false),
    KEY_SCAN_CODE_GUIDE_COUNT(0);

    static String namespace;

    private final Object defaultValue;

    CameraPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override
    public Object get(Class cls) {
        return PreferenceAccessor.getTypedValue(this, cls);
    }

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(this, value);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        // Shared by every constant: the enum's simple name.
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }
}
