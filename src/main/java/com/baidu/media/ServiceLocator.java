/*
 * Creates service instances by reflection. getService builds a new IRtcVideoFrameSR from the class
 * registered through setServiceClass and returns null until one is set. createInstance does the
 * reflective construction and turns any exception into null.
 */
package com.baidu.media;

import com.baidu.rtc.service.sr.IRtcVideoFrameSR;

public class ServiceLocator {
    /** Where a located service came from. */
    public enum Origin {
        FROM_DEPENDENCIES,
        FROM_CLASS_LOADER,
        FALLBACK
    }

    /**
     * Static registration shared by all callers; each getService call creates a fresh instance
     * from it.
     */
    private static Class<?> serviceClass;

    public static IRtcVideoFrameSR getService() {
        if (serviceClass != null) {
            return (IRtcVideoFrameSR) createInstance(serviceClass);
        }
        return null;
    }

    /**
     * The registered class needs a public no-argument constructor and must implement
     * IRtcVideoFrameSR for the cast in getService.
     */
    public static void setServiceClass(Class<?> service) {
        serviceClass = service;
    }

    public static Object createInstance(Class<?> class_, Object... paras) {
        try {
            if (paras == null || paras.length == 0) {
                return class_.newInstance();
            }
            Class<?>[] cs = new Class<?>[paras.length];
            int i = 0;
            for (Object p : paras) {
                // Constructors are matched on the exact runtime classes of the arguments, so one
                // declared with a supertype or primitive parameter is not found and null results.
                // A null argument throws here and also gives null.
                cs[i++] = p.getClass();
            }
            // 按参数的运行时类型查找构造方法
            return class_.getConstructor(cs).newInstance(paras);
        } catch (Exception e) {
            return null;
        }
    }
}
