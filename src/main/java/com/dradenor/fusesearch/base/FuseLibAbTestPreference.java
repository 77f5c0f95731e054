/*
 * Defines one A/B test preference key, KEY_EXPLAIN_ENTRANCE, whose default value is 0, stored
 * under the "AbTestPreference" namespace. Reads and writes go through PreferenceAccessor with the
 * enum constant itself as the key. ABTest_A to ABTest_C are named values 1 to 3, distinct from
 * that default.
 */
package com.dradenor.fusesearch.base;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;

public enum FuseLibAbTestPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_EXPLAIN_ENTRANCE(0);

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ABTest_A = 1;
    public static final int ABTest_B = 2;
    public static final int ABTest_C = 3;
    /**
     * Returned unchanged by getDefaultValue; for the single constant it is the Integer 0.
     */
    private Object defaultValue;

    FuseLibAbTestPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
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
    public String getNameSpace() {
        return "AbTestPreference";
    }

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(this, value);
    }

    @Override
    public Object get(Class clazz) {
        // Typed read; the requested class is passed straight to PreferenceAccessor along with this
        // key.
        return PreferenceAccessor.getTypedValue(this, clazz);
    }
}
