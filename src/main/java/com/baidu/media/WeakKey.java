/*
 * A key that holds its referent weakly and pairs it with a KeyHandler. Equality needs the same
 * referent instance and equal handlers. The hash adds the referent's hash to the hash of the
 * handler's hashKey, so equal keys hash alike while the referent lives. Each method defers to
 * PatchProxy first; valid starts true.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public final class WeakKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    final KeyHandler handler;
    final WeakReference<Object> referent;
    volatile boolean valid;

    WeakKey(Object obj, KeyHandler keyHandler) {
        this.referent = new WeakReference<>(obj);
        this.handler = keyHandler;
        this.valid = true;
    }

    public Object getReferent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11240, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : this.referent.get();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 11241, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!(obj instanceof WeakKey)) {
            return false;
        }
        WeakKey weakKey = (WeakKey) obj;
        // The identity comparison means two keys whose referents were both collected compare equal
        // when their handlers are equal.
        if (getReferent() == weakKey.getReferent() && this.handler.equals(weakKey.handler)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11242, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A collected referent hashes to 0, so the key's hash changes once its referent is gone.
        if (getReferent() == null) {
            return 0;
        }
        return getReferent().hashCode() + this.handler.hashKey.hashCode();
    }
}
