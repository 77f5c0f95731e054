/*
 * Declares two live-user preference keys for the LivePreferenceUtils store, and each one gets its
 * own new CountHolder as its default value. Key names and the user flag come from
 * LivePreferenceHelper. The namespace is the enum's simple class name, which is computed once and
 * then cached.
 */
package com.baidu.homework.activity.user.preference;

import com.baidu.media.CountHolder;
import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum LiveUserPreference implements LivePreferenceUtils.DefaultValueInterface {

    KEY_LIVE_NICKNAME_CHECKING(new CountHolder()),
    KEY_LIVE_AVATAR_CHECKING(new CountHolder());

    static String namespace;

    private Object defaultValue;

    LiveUserPreference(Object defaultValue) {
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
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4293, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both constants share this static cache, so the first call stores "LiveUserPreference"
        // and later calls return it. When PatchProxy reports the call as supported, its result is
        // returned instead and this cache is never touched.
        if (namespace == null) {
            String simpleName = getDeclaringClass().getSimpleName();
            namespace = simpleName;
            return simpleName;
        } else {
            return namespace;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
