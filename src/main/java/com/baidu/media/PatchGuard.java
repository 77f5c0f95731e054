/*
 * Static wrappers around the CacheEntry4 singleton: register a subscriber only if it is not yet
 * registered, unregister it only if it is, and pass events to its dispatchEvent. Each method first
 * calls PatchProxy.proxy with its own int id and returns at once when the result is supported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PatchGuard {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void ensureRegistered(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 4025,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // register is skipped whenever isRegistered already reports the subscriber, so repeat
        // calls do not reach it.
        if (!CacheEntry4.getInstance().isRegistered(subscriber)) {
            CacheEntry4.getInstance().register(subscriber);
        }
    }

    public static void ensureUnregistered(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 4026,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (CacheEntry4.getInstance().isRegistered(subscriber)) {
            CacheEntry4.getInstance().unregister(subscriber);
        }
    }

    public static void dispatchEvent(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 4027,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        CacheEntry4.getInstance().dispatchEvent(event);
    }

}
