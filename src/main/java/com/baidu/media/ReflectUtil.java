package com.baidu.media;

import java.lang.reflect.Method;

/**
 * Calls an optional one-argument method by name on an object (found in its class or a superclass); when
 * the object has no such method, or the call fails, nothing happens and null is returned.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Object invokeMethod(Object target, String methodName, Class<?> parameterType, Object argument) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, parameterType);
                method.setAccessible(true);
                return method.invoke(target, argument);
            } catch (NoSuchMethodException ignored) {
                // Try the superclass.
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** Same as {@link #invokeMethod}. */
    public static Object invoke(Object target, String methodName, Class<?> parameterType, Object argument) {
        return invokeMethod(target, methodName, parameterType, argument);
    }
}
