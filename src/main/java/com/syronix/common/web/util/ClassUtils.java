/*
 * Looks up and calls methods by name through reflection, either by climbing a class chain for a
 * declared method or by invoking public static and instance methods. Each public method first asks
 * the Robust PatchProxy whether a replacement is supported and, if so, returns that result instead
 * of running its own body. Reflection failures are printed and turned into null rather than
 * thrown.
 */
package com.syronix.common.web.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class ClassUtils {
    /**
     * Static hook passed to every PatchProxy.proxy call so that a patch can take over any method
     * here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Method getMethod(Object object, String name, Class<?>... parameterTypes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object, name, parameterTypes}, null, changeQuickRedirect, true, 23782, new Class[]{Object.class, String.class, Class[].class}, Method.class);
        if (proxy.isSupported) {
            return (Method) proxy.result;
        }
        Class<?> clazz = object.getClass();
        // Climbs from the runtime class through its superclasses, stopping before Object, so
        // methods declared only on Object are never returned; for a subclass B of A, B is tried
        // first, then A.
        while (!(clazz == Object.class || clazz == null)) {
            try {
                // getDeclaredMethod also finds non-public methods but only on this exact class,
                // which is why a failure moves up one level.
                return clazz.getDeclaredMethod(name, parameterTypes);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        // null means no class below Object declares a matching method.
        return null;
    }

    public static Object invoke(String className, String methodName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{className, methodName}, null, changeQuickRedirect, true, 23778, new Class[]{String.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        try {
            // Only a public no-argument method is found, and the null receiver means it must be
            // static.
            return Class.forName(className).getMethod(methodName, new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static Object invoke(Class<?> clazz, String methodName, Class<?>[] paramTypes, Object... paramValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz, methodName, paramTypes, paramValues}, null, changeQuickRedirect, true, 23779, new Class[]{Class.class, String.class, Class[].class, Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        try {
            // getMethod finds public methods, inherited ones included, and the null receiver below
            // requires a static method.
            Method method = clazz.getMethod(methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(null, paramValues);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static Object invoke(Object instance, String methodName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{instance, methodName}, null, changeQuickRedirect, true, 23780, new Class[]{Object.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Null parameter types match a no-argument method.
        return invoke(instance, methodName, null, new Object[0]);
    }

    public static Object invoke(Object instance, String methodName, Class<?>[] paramTypes, Object... paramValues) {
        Object[] result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{instance, methodName, paramTypes, paramValues}, null, changeQuickRedirect, true, 23781, new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (instance == null) {
            return null;
        }
        try {
            Method method = instance.getClass().getMethod(methodName, paramTypes);
            method.setAccessible(true);
            Object target = instance;
            // An empty argument array is passed as null, which Method.invoke treats as no
            // arguments.
            if (paramValues.length != 0) {
                result = paramValues;
            } else {
                result = null;
            }
            return method.invoke(target, result);
        } catch (Throwable th) {
            // A null return looks the same as a method that returned null or void.
            th.printStackTrace();
            return null;
        }
    }
}
