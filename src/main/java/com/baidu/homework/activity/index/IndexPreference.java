package com.baidu.homework.activity.index;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preferences of the home page and start-up: version codes seen at start, the install date, the
 * last ignored upgrade time and the last located address. Each constant's argument is its default
 * value, whose type decides how it is stored.
 */
public enum IndexPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_CURRENT_VERSION_CODE(0),
    KEY_LAST_VERSION_CODE(0),
    KEY_LOCATION_ADDR(""),
    KEY_LOCATION_CITY(""),
    KEY_LOCATION_CITY_CODE(0),
    KEY_LOCATION_DISTRICT(""),
    KEY_LOCATION_LAT(""),
    KEY_LOCATION_LON(""),
    KEY_LOCATION_POI(""),
    KEY_LOCATION_PROVINCELON(""),
    KEY_SETUP_DATE(0L),
    KEY_VERSION_LAST_IGNORE_TIME(0L);

    static String namespace;

    private final Object defaultValue;

    IndexPreference(Object defaultValue) {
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
