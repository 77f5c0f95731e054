package com.syronix.airclass.services;

import com.baidu.media.ServiceLocator3;
import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * Looks up the airclass services. Every service is an ARouter provider ({@link AbsServiceProvider}),
 * so a lookup is the app's service lookup (ServiceLocator3: ARouter's navigation by the service
 * interface, then the services that no provider table lists); ARouter creates, initializes and
 * caches the implementation. A service without an implementation gives null.
 */
public final class ServiceManager {

    private static volatile ServiceManager sInstance;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (ServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceManager();
                }
            }
        }
        return sInstance;
    }

    public <T extends AbsServiceProvider> T getService(Class<T> service) {
        return ServiceLocator3.getInstance().getService(service);
    }
}
