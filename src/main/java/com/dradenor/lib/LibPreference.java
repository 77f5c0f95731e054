package com.dradenor.lib;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preferences of the shared base library: https switch for API hosts, network-error tips, WebP
 * image urls and APNG decoding in Glide. Each constant's argument is its default value; the
 * server config overwrites HTTPS and USE_WEBP at start-up.
 */
public enum LibPreference implements PreferenceUtils.DefaultValueInterface {
    HTTPS(true),
    TIPS(true),
    USE_WEBP(true),
    GLIDE_SUPPORT_APNG(false);

    static String namespace;
    private final Object defaultValue;

    LibPreference(Object defaultValue) {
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
