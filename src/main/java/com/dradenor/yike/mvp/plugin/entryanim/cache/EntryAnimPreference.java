/*
 * Enum constant naming a user-scoped preference entry whose default value is a HashMap from String
 * to Integer. It supplies the key, namespace, default value and user flag that the
 * DefaultValueInterface contract asks for.
 */
package com.dradenor.yike.mvp.plugin.entryanim.cache;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.LivePreferenceHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 入场动画偏好
 */
public enum EntryAnimPreference implements LivePreferenceUtils.DefaultValueInterface {
    /**
     * This one map instance is returned by every getDefaultValue call, so any change made to it
     * also changes the default seen by later readers.
     */
    KEY_ENTRY_COUNT(new HashMap<String, Integer>());

    public static ChangeQuickRedirect changeQuickRedirect;
    static String namespace;
    private Object defaultValue;

    EntryAnimPreference(Object defaultValue) {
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71488, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The namespace is worked out on the first call and then kept for later calls; it is the
        // enum's simple class name, "EntryAnimPreference".
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public boolean isUser() {
        return true;
    }
}
