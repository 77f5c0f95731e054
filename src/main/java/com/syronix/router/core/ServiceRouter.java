package com.syronix.router.core;

/**
 * Older name of the router service lookup; same result as {@link ServiceLocator#get(Class)}.
 */
public final class ServiceRouter {

    private ServiceRouter() {
    }

    public static <T> T getService(Class<? extends T> service) {
        return ServiceLocator.get(service);
    }
}
