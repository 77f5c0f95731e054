/*
 * Declares photo-feature preference keys, each carrying its default value, and delegates every
 * read and write to PreferenceAccessor by passing the constant itself.
 */
package com.syronix.iot.aiteacher.common.photo.core;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;

public enum PhotoPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_PHOTO_ROTATE_OBJECT(null),

    KEY_PHOTO_SHOW_GUIDE(true),

    KEY_PHOTO_FINISH_SHOW_GUIDE(false),

    KEY_PHOTO_BLUR_IMAGES(null);

    private Object defaultValue;

    PhotoPreference(Object value) {
        this.defaultValue = value;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * Static and filled on first use, so all keys share one namespace, the enum's simple name
     * "PhotoPreference".
     */
    static String namespace;

    @Override
    public String getNameSpace() {
        if (namespace == null) {
            namespace = this.getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public void set(Object o) {
        PreferenceAccessor.setValue(this, o);
    }

    @Override
    public Object get(Class c) {
        // Same lookup as get(), but also hands the expected class to PreferenceAccessor.
        return PreferenceAccessor.getTypedValue(this, c);
    }
}
