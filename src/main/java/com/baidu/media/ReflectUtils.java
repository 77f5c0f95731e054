package com.baidu.media;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for hidden platform or library members: finding a method (in the class or its
 * superclasses), calling a static method by class name, and setting a field.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The method {@code name(parameterTypes)} of the target's class or one of its superclasses, made
     * accessible; throws RuntimeException when there is none.
     */
    public static Method getMethod(Object target, String name, Class<?>... parameterTypes) {
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // Try the superclass.
            }
        }
        throw new RuntimeException(new NoSuchMethodException(cls.getName() + "." + name));
    }

    /**
     * Calls the static no-argument-or-given-types method {@code methodName} of the class named
     * {@code className} and returns its result; any failure is thrown as RuntimeException.
     */
    public static Object invokeStatic(String className, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getDeclaredMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            throw new RuntimeException("invokeStatic " + className + "." + methodName + " failed", e);
        }
    }

    /**
     * Sets the field {@code fieldName} (declared in the target's class or a superclass) to value.
     *
     * @return false when the field is missing or cannot be set
     */
    public static boolean setFieldValue(Object target, String fieldName, Object value) {
        if (target == null) {
            return false;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return true;
            } catch (NoSuchFieldException ignored) {
                // Try the superclass.
            } catch (IllegalAccessException | RuntimeException e) {
                return false;
            }
        }
        return false;
    }
}
