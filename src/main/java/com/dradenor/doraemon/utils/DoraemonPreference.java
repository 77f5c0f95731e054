package com.dradenor.doraemon.utils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preference keys of the tracker. LAUNCH_FIRST_DOTTED is 1 once the first-launch event has been
 * sent, which lets AppSecondStat send the second-start event on later launches.
 */
public enum DoraemonPreference implements PreferenceUtils.DefaultValueInterface {
    LAUNCH_FIRST_DOTTED(0);

    private final Object defaultObj;

    DoraemonPreference(Object obj) {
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
        return "DoraemonPreference";
    }

    @Override
    public void set(Object obj) {
        PreferenceAccessor.setValue(this, obj);
    }

    @Override
    public Object get(Class cls) {
        return PreferenceAccessor.getTypedValue(this, cls);
    }
}
