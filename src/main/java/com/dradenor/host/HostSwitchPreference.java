/*
 * Each constant is a preference key that carries its default value. Reads and writes are handed to
 * PreferenceAccessor, keyed by the constant itself within the "HostSwitchPreference" namespace.
 */
package com.dradenor.host;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preference keys of HostSwitchManager. KEY_MULTI_HOSTS holds the JSON list of switchable hosts (null until first saved).
 */
public enum HostSwitchPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_MULTI_HOSTS(null);

    private final Object defaultObj;

    HostSwitchPreference(Object obj) {
        this.defaultObj = obj;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultObj;
    }

    @Override
    public String getNameSpace() {
        return "HostSwitchPreference";
    }

    @Override
    public void set(Object obj) {
        PreferenceAccessor.setValue(this, obj);
    }

    /**
     * Typed read: the stored value as the given class, through PreferenceAccessor.getTypedValue.
     */
    @Override
    public Object get(Class cls) {
        return PreferenceAccessor.getTypedValue(this, cls);
    }
}
