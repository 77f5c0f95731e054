/*
 * Declares the offline preference entries as enum constants. Each constant carries its own default
 * value and reports its key, namespace and user flag through
 * LivePreferenceUtils.DefaultValueInterface. The only entry defaults to a MixRoomLocalTag built
 * with false.
 */
package com.baidu.homework.livecommon.cache.offline;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.media.MixRoomLocalTag;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum OfflineCommonPreference implements LivePreferenceUtils.DefaultValueInterface {

    KEY_OFFLINE_IS_MIX_LOCAL(new MixRoomLocalTag(false)),

    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every constant. It is filled on the first getNameSpace call and reused afterwards.
     */
    static String namespace;

    private Object defaultValue;

    OfflineCommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }

    @Override
    public String getNameSpace() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13500, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Filled lazily from the enum's simple class name, so every entry shares the namespace
        // "OfflineCommonPreference".
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }
}
