/*
 * Lazily initialises a shared service locator once per process and hands out service instances
 * from it by interface class. get first calls ensureARouterInitialized, which resolves an
 * Application (the argument, else the one held by AppHolder) and runs ServiceLocator3.init under a
 * lock. A volatile flag is set only when init succeeds. release and releaseAll keep no cache and
 * only log. Every public method first offers the call to Robust's PatchProxy, and when the result
 * reports isSupported, that result is returned without running the body.
 */
package com.syronix.spi.provider;

import android.app.Application;
import android.util.Log;

import com.baidu.media.AppHolder;
import com.baidu.media.ServiceLocator3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ServiceProvider {
    private static final String TAG = "ServiceProvider";
    /**
     * Hook handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Object AROUTER_INIT_LOCK = new Object();

    /**
     * volatile so the unlocked check in ensureARouterInitialized(Application) sees a write made
     * inside the lock by another thread; set only after init succeeds.
     */
    private static volatile boolean sARouterInitialized = false;

    private ServiceProvider() {
    }

    public static void ensureARouterInitialized() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes null, so the Application is taken from AppHolder.
        ensureARouterInitialized(null);
    }

    public static <T> T get(Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 43815, new Class[]{Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        ensureARouterInitialized();
        T t = ServiceLocator3.getInstance().get(clazz);
        if (t == null) {
            // A missing service is only logged, so callers get null and must check for it.
            Log.w(TAG, "No ARouter service found for: " + clazz.getName());
        }
        return t;
    }

    public static <T> boolean release(Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 43816, new Class[]{Class.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Log.w(TAG, "release() called in ARouter mode — no local cache to release for: " + clazz.getName() + ". This method always returns false. Callers should manage lifecycle manually.");
        // Always false unless patched, since nothing is cached here to drop.
        return false;
    }

    public static void releaseAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.w(TAG, "releaseAll() called in ARouter mode — no local cache to release. This method is a no-op. Callers should manage lifecycle manually.");
    }

    public static void ensureARouterInitialized(Application application) {
        // Fast path that skips the lock once initialised.
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 43814, new Class[]{Application.class}, Void.TYPE).isSupported || sARouterInitialized) {
            return;
        }
        synchronized (AROUTER_INIT_LOCK) {
            // Re-check under the lock, because another thread may have finished init while this
            // one waited.
            if (sARouterInitialized) {
                return;
            }
            Application application2 = application;
            if (application2 == null) {
                application2 = AppHolder.getInstance().getApplication();
            }
            if (application2 == null) {
                Log.w(TAG, "Skip ARouter init because application is null.");
                // Leaves the flag false, so a later call tries again once an Application is
                // available.
                return;
            }
            try {
                ServiceLocator3.init(application2);
                sARouterInitialized = true;
            } catch (Exception e) {
                Log.e(TAG, "ARouter init failed.", e);
            }
        }
    }
}
