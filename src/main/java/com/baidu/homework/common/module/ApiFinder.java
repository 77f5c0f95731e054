package com.baidu.homework.common.module;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the host app's implementation of an API class that a module declares. findApi looks for
 * an implementation registered as a service provider of the API class (META-INF/services);
 * findApiAbsolute instantiates a named implementation class. Both give null when there is none,
 * and callers then fall back to their own default.
 */
public final class ApiFinder {

    private ApiFinder() {
    }

    public static <T> T findApi(Class<T> api) {
        if (api == null) {
            return null;
        }
        try {
            Iterator<T> it = ServiceLoader.load(api, api.getClassLoader()).iterator();
            if (it.hasNext()) {
                return it.next();
            }
        } catch (Throwable e) {
            // A broken provider entry must not stop the caller; it falls back to its default.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates className with its public no-argument constructor, if that class exists and is an
     * implementation of api.
     */
    public static <T> T findApiAbsolute(Class<T> api, String className) {
        if (api == null || className == null || className.isEmpty()) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            if (!api.isAssignableFrom(cls)) {
                return null;
            }
            return api.cast(cls.getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            // The host app does not provide this implementation.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
