/*
 * Defines a preference key for the offline feature through the
 * LivePreferenceUtils.DefaultValueInterface contract. The single constant KEY_OFFLINE_CLICK_ITEM
 * defaults to an empty string. Its namespace is the enum's simple name, and its key and per-user
 * flag come from LivePreferenceHelper.
 */
package com.dradenor.yike.mvp.offline.repository.cache;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.LivePreferenceHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum OfflinePreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_OFFLINE_CLICK_ITEM("");

    private Object defaultValue;
    /**
     * Shared by all constants and filled on the first getNameSpace call. Concurrent first calls
     * may each compute it, but they compute the same name.
     */
    static String namespace;
    public static ChangeQuickRedirect changeQuickRedirect;


    private OfflinePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67738, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }
}
