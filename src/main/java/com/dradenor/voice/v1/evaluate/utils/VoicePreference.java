package com.dradenor.voice.v1.evaluate.utils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preferences of the voice evaluation module: the cloud-configured minimum API level and minimum
 * memory for on-device (native) evaluation. 0 means "not configured", which disables native
 * evaluation.
 */
public enum VoicePreference implements PreferenceUtils.DefaultValueInterface {
    NATIVE_EVALUATE_MIN_SDK_VERSION(0),
    NATIVE_EVALUATE_MIN_MEMORY_SIZE(0);

    static String namespace;
    private final Object defaultValue;

    VoicePreference(Object defaultValue) {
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
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }
}
