package com.syronix.router.core;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Finds a router service by its interface. Services are ARouter providers, so the lookup is an
 * ARouter navigation by type; ARouter creates, initializes and caches the implementation. Gives null
 * when no implementation is registered.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
