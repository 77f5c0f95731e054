package com.dradenor.imp;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Ad filter state of the IMP pages (marketing pages and their half dialogs).
 */
public enum IMPFilterPreference implements PreferenceUtils.DefaultValueInterface {
    /** Version of the ad filter (sdkbl) the server last sent; sent back with each ad request. */
    FILTER_ADX_VERSION(0);

    private final Object defaultValue;

    IMPFilterPreference(Object defaultValue) {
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
        return "IMPFilterPreference";
    }
}
