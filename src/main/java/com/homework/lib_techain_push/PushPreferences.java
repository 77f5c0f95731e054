/*
 * Enum of push-related preference keys, each holding its own default; reads and writes go through
 * PreferenceAccessor with the constant itself as the key.
 */
package com.homework.lib_techain_push;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;

public enum PushPreferences implements PreferenceUtils.DefaultValueInterface {
    /**
     * The -1L literal autoboxes to a Long, so this key's default differs in type from the three
     * String defaults below.
     */
    PUSH_UMENG_REGISTER_TIME(-1L),
    PUSH_UMENG_REGISTERED_DEVICE_TOKEN(""),
    PUSH_UMENG_DEVICE_TOKEN(""),
    PUSH_HONOUR_TOKEN("");
    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultObj;

    PushPreferences(Object defaultObj) {
        this.defaultObj = defaultObj;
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
        // Every constant returns this same namespace.
        return "GameFeedPreferences";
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
