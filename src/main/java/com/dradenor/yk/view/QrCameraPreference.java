/*
 * Defines preference keys as enum constants, each with a default value, and forwards reads and
 * writes to PreferenceAccessor with the constant itself as the key. The only key is a Boolean that
 * defaults to false.
 */
package com.dradenor.yk.view;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum QrCameraPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_QR_SAMPLE_CLICK(Boolean.FALSE),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so all constants share one namespace, computed lazily in getNameSpace.
     */
    static String namespace;
    private Object defaultValue;

    QrCameraPreference(Object defaultValue){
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81956, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(this, value);
    }

    @Override
    public Object get(Class classType) {
        // Typed read that asks PreferenceAccessor for the stored value as classType.
        return PreferenceAccessor.getTypedValue(this, classType);
    }

}
