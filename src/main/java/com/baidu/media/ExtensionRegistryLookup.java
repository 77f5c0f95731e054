/*
 * Finds the shaded protobuf ExtensionRegistry class by reflection and calls its static no-argument
 * methods by name, casting results to cw0. emptyRegistry goes through invokeRegistryMethod and
 * substitutes cw0.pxja when that yields null.
 */
package com.baidu.media;

public final class ExtensionRegistryLookup {
    /**
     * Resolved once at class initialisation; null when the class is not on the classpath.
     */
    static final Class<?> extensionRegistryClass = loadExtensionRegistryClass();

    private static final cw0 invokeRegistryMethod(String methodName) {
        try {
            Class cls = extensionRegistryClass;
            if (cls == null) {
                return null;
            }
            return (cw0) cls.getDeclaredMethod(methodName, new Class[0]).invoke((Object) null, new Object[0]);
        } catch (Exception exc) {
            return null;
        }
    }

    // Falls back to the built-in empty registry when the reflective lookup fails
    public static cw0 emptyRegistry() {
        cw0 registry = invokeRegistryMethod("getEmptyRegistry");
        return registry != null ? registry : cw0.pxja;
    }

    static Class<?> loadExtensionRegistryClass() {
        try {
            return Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
