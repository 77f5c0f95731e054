/*
 * Declares a single debug switch as a preference key whose value defaults to true. Reads and
 * writes go through PreferenceAccessor, with the constant itself passed as the key. The namespace
 * is the enum's simple name, computed once and shared by every constant. getNameSpace first lets
 * an installed patch supply the answer.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum DebugModeSwitcherPreference implements PreferenceUtils.DefaultValueInterface {
    //云控调试开关(云控切线上环境)
    DEBUG_CLOUD_SWITCHER(Boolean.TRUE);

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Typed as Object so one field can hold any preference type; here it holds Boolean.TRUE.
     */
    private Object defaultValue;

    DebugModeSwitcherPreference(Object defaultValue){
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(DebugModeSwitcherPreference.this);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        // When changeQuickRedirect holds a patch that reports isSupported, the patch's string is
        // returned and the cached-namespace logic below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14493, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Set on the first unpatched call and kept in a static field, so all constants get the
        // same namespace, for example "DebugModeSwitcherPreference".
        if(namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    static String namespace;

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(DebugModeSwitcherPreference.this, value);
    }

    @Override
    public Object get(Class propertyClass) {
        // Unlike get(), this asks PreferenceAccessor for the stored value as the given class.
        return PreferenceAccessor.getTypedValue(DebugModeSwitcherPreference.this, propertyClass);
    }
}
