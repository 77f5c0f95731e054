package com.dradenor.imp.home;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Ad filter state of the home / splash ads.
 */
public enum AdFilterPreference implements PreferenceUtils.DefaultValueInterface {
    /** Version of the ad filter (sdkbl) the server last sent with the splash / home ads. */
    FILTER_ADX_VERSION(0);

    private final Object defaultValue;

    AdFilterPreference(Object defaultValue) {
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
        return "AdFilterPreference";
    }
}
