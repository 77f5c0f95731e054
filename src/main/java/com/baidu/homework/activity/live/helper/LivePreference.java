package com.baidu.homework.activity.live.helper;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preferences of the live module: the chosen grade, the school city and the educational system
 * ("63-edu-system" unless the user picked "54-edu-system"). Each constant's argument is its
 * default value.
 */
public enum LivePreference implements PreferenceUtils.DefaultValueInterface {
    KEY_FLUTTER_LOGIN_FAILED(false),
    KEY_LIVE_GRADE_ID(0),
    KEY_LIVE_GRADE_NAME(""),
    KEY_LIVE_LAST_CHANGE_GRADE_TIME(0L),
    KEY_NOT_SET_GRADE(false),
    KEY_USER_EDUCATIONAL_SYSTEM("63-edu-system"),
    KEY_USER_MIX_EDUCATIONAL_SYSTEM(false),
    KEY_USER_SCHOOL_CITY(""),
    KEY_USER_SCHOOL_CITY_ID(0);

    static String namespace;

    private final Object defaultValue;

    LivePreference(Object defaultValue) {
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
