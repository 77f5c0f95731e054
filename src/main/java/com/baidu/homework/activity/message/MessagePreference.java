package com.baidu.homework.activity.message;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preferences of message notifications: whether a new message rings (on unless the user turns it
 * off) and when the last notification was shown.
 */
public enum MessagePreference implements PreferenceUtils.DefaultValueInterface {
    IS_RIGNGTONE_WHEN_NEW_MESSAGE(true),
    LAST_NOTIFICATION_TIME(0L);

    static String namespace;

    private final Object defaultValue;

    MessagePreference(Object defaultValue) {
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
        // Shared by every constant: the enum's simple name.
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }
}
