/*
 * Preference key enum holding one stored string, which getRealname reads and setRealname writes
 * through LivePreferenceUtils. The interface methods give the storage layer this constant's
 * namespace, key, default value and user flag.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum RealNamePerPreference implements LivePreferenceUtils.DefaultValueInterface {
    /**
     * The only key; its default value is the empty string, returned by getDefaultValue.
     */
    KEY_MVP_REALNAME("");
    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultValue;
    /**
     * Shared by all constants and filled on the first getNameSpace call.
     */
    static String namespace;

    private RealNamePerPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70781, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String ns = namespace;
            if (ns == null) {
                // getDeclaringClass names the enum class itself, so the namespace is
                // "RealNamePerPreference". The result is cached in the static field for later
                // calls.
                ns = getDeclaringClass().getSimpleName();
            }
            namespace = ns;
            return namespace;
        }
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }

    public static String getRealname() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70783, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return LivePreferenceUtils.getString(KEY_MVP_REALNAME);
        }
    }

    public static void setRealname(String name) {

        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 70782, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Overwrites the same key that getRealname reads.
            LivePreferenceUtils.putString(KEY_MVP_REALNAME, name);
        }
    }
}
