/*
 * Finds a named field or method by walking from the object's runtime class up through its
 * superclasses. It returns the first declared match, made accessible, so private members of a
 * parent class can be reached.
 */
package com.tencent.dynamicso;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectionHelper {

    public static Field getField(Object object, String fieldName) throws NoSuchFieldException {
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
            }
            clazz = clazz.getSuperclass();
        }
        // Reached only after the walk has gone past Object without finding a match.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + object.getClass());
    }

    public static Method getMethod(Object object, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            try {
                // Parameter types must match the declared signature exactly; overloads with other
                // types are skipped, and the search moves up.
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException ignored) {
            }
            clazz = clazz.getSuperclass();
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + object.getClass());
    }
}
