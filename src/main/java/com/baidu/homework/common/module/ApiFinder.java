package com.baidu.homework.common.module;

/**
 * Finds the host app's implementation of an API class that a module declares. findApi creates the
 * implementation that the app ships beside the API class as X_Impl (ShareUtils_Impl,
 * AdxSplashUtils_Impl, ...); findApiAbsolute instantiates a named implementation class. Both give
 * null when there is none, and callers then fall back to their own default.
 */
public final class ApiFinder {

    private ApiFinder() {
    }

    public static <T> T findApi(Class<T> api) {
        if (api == null) {
            return null;
        }
        return findApiAbsolute(api, api.getName() + "_Impl");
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
