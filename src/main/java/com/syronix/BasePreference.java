package com.syronix;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preference keys of the base library. HTTP_DNS_SWITCH is true while requests resolve host names through
 * HttpDns (off by default).
 */
public enum BasePreference implements PreferenceUtils.DefaultValueInterface {
    HTTP_DNS_SWITCH(false);

    private final Object defaultValue;

    BasePreference(Object defaultValue) {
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
        return "BasePreference";
    }
}
