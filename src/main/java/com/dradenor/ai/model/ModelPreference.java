package com.dradenor.ai.model;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the on-device AI models: the version of the decrypted hand-writing model and
 * the md5 of the model config zip last applied. An empty string means nothing has been saved.
 */
public enum ModelPreference implements PreferenceUtils.DefaultValueInterface {
    HAND_WRITE_MODEL_MD5(""),
    ZIP_MD5("");

    private final Object defaultValue;

    ModelPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public Object get(Class cls) {
        return PreferenceAccessor.getTypedValue(this, cls);
    }

    @Override
    public String getNameSpace() {
        return "AiModelPreference";
    }

    @Override
    public void set(Object obj) {
        PreferenceAccessor.setValue(this, obj);
    }
}
