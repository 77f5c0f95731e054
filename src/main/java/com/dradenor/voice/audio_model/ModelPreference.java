/*
 * Declares three preference keys in the "ModelPreference" namespace, each with its own default
 * value. Two of them hold the JSON of a ModelResRoot per language, written by
 * Download.saveModelInfo; reads and writes go through PreferenceAccessor.
 */
package com.dradenor.voice.audio_model;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;

public enum ModelPreference implements PreferenceUtils.DefaultValueInterface {
    VOICE_ZYB_ZH_RES(""),
    VOICE_ZYB_EN_RES(""),
    VOICE_NATIVE_USED(false);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default returned by getDefaultValue: an empty string for the two resource keys and false for
     * VOICE_NATIVE_USED.
     */
    private Object defaultValue;

    ModelPreference(Object obj) {
        this.defaultValue = obj;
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
        // Shared by all three keys; it groups them apart from other preference enums.
        return "ModelPreference";
    }

    @Override
    public void set(Object obj) {
        PreferenceAccessor.setValue(this, obj);
    }
}
