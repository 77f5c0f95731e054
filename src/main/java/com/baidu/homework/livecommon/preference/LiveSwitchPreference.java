/*
 * Holds three on/off switches, all defaulting to false, as preference keys handled by
 * PreferenceAccessor. The get, set and typed get methods each pass the constant itself, so the
 * constant is the lookup key. The namespace comes from the enum's simple name and is cached in one
 * static field shared by all three constants.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.media.PreferenceAccessor;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum LiveSwitchPreference implements PreferenceUtils.DefaultValueInterface {
    //发现页开关
    KEY_DISCOVER_TAB_SWITCH(Boolean.FALSE),

    //index自动登录开关
    KEY_INDEX_AUTO_LOGIN(Boolean.FALSE),
    //rlog 开关，默认关闭
    KEY_RLOG_ENABLED(Boolean.FALSE);

    public static ChangeQuickRedirect changeQuickRedirect;

    private Object defaultValue;

    LiveSwitchPreference(Object defaultValue){
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get() {
        // Untyped read; use get(Class) to ask PreferenceAccessor for a specific type.
        return PreferenceAccessor.getValue(LiveSwitchPreference.this);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        // If a patch in changeQuickRedirect reports isSupported, its string replaces the cached
        // namespace.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14508, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Filled on the first unpatched call, so every switch reports "LiveSwitchPreference".
        if(namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    static String namespace;

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(LiveSwitchPreference.this, value);
    }

    @Override
    public Object get(Class propertyClass) {
        return PreferenceAccessor.getTypedValue(LiveSwitchPreference.this, propertyClass);
    }
}
