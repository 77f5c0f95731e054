package com.baidu.media;

/**
 * Reflection helpers: the JVM type descriptor of a class and a class loader that is never null.
 */
public final class ClassUtils {
    private ClassUtils() {
    }

    /**
     * The class's own loader, or the system class loader for classes of the boot loader.
     */
    public static ClassLoader getClassLoader(Class<?> clazz) {
        ClassLoader loader = clazz.getClassLoader();
        return loader != null ? loader : ClassLoader.getSystemClassLoader();
    }

    /**
     * The JVM descriptor of the type: "I" for int, "V" for void, "[I" for int[],
     * "Ljava/lang/String;" for String.
     */
    public static String typeName(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            if (clazz == Integer.TYPE) return "I";
            if (clazz == Long.TYPE) return "J";
            if (clazz == Boolean.TYPE) return "Z";
            if (clazz == Byte.TYPE) return "B";
            if (clazz == Character.TYPE) return "C";
            if (clazz == Short.TYPE) return "S";
            if (clazz == Float.TYPE) return "F";
            if (clazz == Double.TYPE) return "D";
            return "V";
        }
        if (clazz.isArray()) {
            // Array names are already in descriptor form, with dots for slashes.
            return clazz.getName().replace('.', '/');
        }
        return "L" + clazz.getName().replace('.', '/') + ";";
    }
}
