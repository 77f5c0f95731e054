package com.baidu.homework.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers: read a static field of a class given by name, and call a method (public or
 * not, declared by the class or a superclass) on an object. A failure reaches the caller as an
 * unchecked exception (the reflective cause wrapped in a RuntimeException).
 */
public class ReflectionUtil {

    public static Object getStaticProperty(String className, String fieldName) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = findField(cls, fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object invokeMethod(Object owner, String methodName, Class<?>[] argTypes, Object[] args) {
        try {
            Method method = findMethod(owner.getClass(), methodName, argTypes);
            method.setAccessible(true);
            return method.invoke(owner, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // keep looking in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] argTypes) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, argTypes);
            } catch (NoSuchMethodException ignored) {
                // keep looking in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
