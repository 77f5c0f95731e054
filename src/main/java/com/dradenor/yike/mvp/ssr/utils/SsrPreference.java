/*
 * Declares keys for KeyValueStore, each carrying its default value; LISTEN_REJECT defaults to
 * false. getNameSpace lazily caches the enum's simple class name in a static field shared by all
 * constants, and isUser returns false for every constant.
 */
package com.dradenor.yike.mvp.ssr.utils;

import com.baidu.media.KeyValueStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum SsrPreference implements KeyValueStore.DefaultValueProvider {
    LISTEN_REJECT(false);
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private Object defaultValue;
    /**
     * Shared by every constant and filled on the first getNameSpace call.
     */
    static String namespace;

    SsrPreference(Object obj) {
        this.defaultValue = obj;
    }

    @Override // com.baidu.media.KeyValueStore.DefaultValueProvider
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    public String getNameSpace() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77803, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    public boolean isUser() {
        return false;
    }
}
