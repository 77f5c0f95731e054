/*
 * Declares photo preference keys with their defaults and routes reads and writes through
 * PreferenceAccessor, passing the constant itself as the key. PreferenceUtils reads these keys,
 * for example the rotation map used by PhotoActionUtils.
 */
package com.baidu.homework.common.photo.core;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PhotoPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_PHOTO_ROTATE_OBJECT(null),
    KEY_PHOTO_SHOW_GUIDE(true),
    KEY_PHOTO_FINISH_SHOW_GUIDE(false),
    KEY_PHOTO_BLUR_IMAGES(null);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    static String namespace;
    /**
     * Value used when nothing is stored; null for KEY_PHOTO_ROTATE_OBJECT and
     * KEY_PHOTO_BLUR_IMAGES.
     */
    private Object defaultValue;

    PhotoPreference(Object value) {
        this.defaultValue = value;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public String getNameSpace() {
        // The namespace is cached in one static field shared by all constants and set from the
        // enum's simple name, so every key here resolves to the same namespace.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8334, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public Object get(Class typeFilter) {
        return PreferenceAccessor.getTypedValue(this, typeFilter);
    }

    @Override // com.baidu.homework.common.utils.PreferenceUtils.DefaultValueInterface
    public void set(Object value) {
        PreferenceAccessor.setValue(this, value);
    }
}
