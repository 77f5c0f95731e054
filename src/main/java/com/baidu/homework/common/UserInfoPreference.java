/*
 * Declares three preference keys for a key-value store through StoreKey. Each constant carries a
 * default value, uses its enum name as the key, and uses the enum's simple class name as the
 * namespace, so all three share one namespace. When the PatchProxy redirect reports isSupported,
 * its result replaces the computed namespace or key.
 */
package com.baidu.homework.common;

import com.baidu.media.MarkedKey;
import com.baidu.media.StoreKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum UserInfoPreference implements StoreKey {

    KEY_IS_FIRST_HANDLE_LOGIN(1),

    KEY_PASSPORT_ZYBUSS(""),

    /**
     * 用户信息
     */
    @MarkedKey
    KEY_USER_INFO(null);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认值
     */
    private Object defaultValue;

    /**
     * Only the two-argument constructor sets this, and every constant here uses the one-argument
     * form, so all three report false.
     */
    private boolean isUser = false;

    UserInfoPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    UserInfoPreference(Object defaultValue, boolean isUser) {
        this.defaultValue = defaultValue;
        this.isUser = isUser;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5575, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getDeclaringClass rather than getClass keeps the namespace "UserInfoPreference" even for
        // a constant that gets its own class body.
        return getDeclaringClass().getSimpleName();
    }

    @Override
    public String getKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5576, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Renaming a constant changes the key it is stored under.
        return name();
    }

    @Override
    public boolean isUser() {
        return isUser;
    }
}
