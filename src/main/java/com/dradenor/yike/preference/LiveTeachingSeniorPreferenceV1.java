package com.dradenor.yike.preference;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Cached home-page data of the senior (high school) course page, kept through the app's
 * PreferenceUtils: the user's course-service info and the home-page course info, each with the
 * time it was stored (ms). Each constant's argument is its default.
 */
public enum LiveTeachingSeniorPreferenceV1 implements PreferenceUtils.DefaultValueInterface {
    STORAGE_YIKE_USER_INFO(""),
    STORAGE_SET_YIKE_INFO_TIME(0L),
    STORAGE_HOME_PAGE_COURSE_INFO(""),
    STORAGE_SET_COURSE_INFO_TIME(0L);

    static String namespace;

    private final Object defaultValue;

    LiveTeachingSeniorPreferenceV1(Object defaultValue) {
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
