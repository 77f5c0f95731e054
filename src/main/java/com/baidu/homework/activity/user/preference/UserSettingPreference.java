/*
 * Declares user-setting preference keys and their defaults for PreferenceUtils; at present there
 * is only the course-recommendation switch, which defaults to true. Reads and writes go through
 * PreferenceAccessor with the constant itself as the key. The namespace is the enum's simple class
 * name, computed lazily and cached in a static field.
 */
package com.baidu.homework.activity.user.preference;

import androidx.annotation.NonNull;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用户设置相关
 */
public enum UserSettingPreference implements PreferenceUtils.DefaultValueInterface {
    IS_OPEN_COURSE_RECOMMEND(true),
    /**
     * The lone semicolon ends the constant list, so fields and methods can follow it.
     */
    ;

    static String namespace;
    private final Object defaultValue;

    UserSettingPreference(Object def) {
        defaultValue = def;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    @NonNull
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4296, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The first call stores "UserSettingPreference" in the shared static field. Two first
        // calls at the same time would both write the same string.
        if (namespace == null) {
            String simpleName = getDeclaringClass().getSimpleName();
            namespace = simpleName;
            return simpleName;
        } else {
            return namespace;
        }
    }

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(this, value);
    }

    @Override
    public Object get(Class clazz) {
        return PreferenceAccessor.getTypedValue(this, clazz);
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
