package com.baidu.media;

/**
 * Simple class to check on runtime if we have certain classes available/unavailable
 */
public final class ClassProbe {

    /**
     * A null class here means libcore is unavailable. It is resolved once, when the class loads.
     */
    private final static Class<?> MEMORY_CLASS = ClassProbe.<Object>loadClass("libcore.io.Memory");
    private final static boolean IS_ROBOLECTRIC =  ClassProbe.<Object>loadClass("org.robolectric.Robolectric") != null;

    @SuppressWarnings({"unchecked"})
    private static <T> Class<T> loadClass(String className) {
        // Class.forName can also throw Errors such as LinkageError or ExceptionInInitializerError,
        // hence catching Throwable.
        try {
            return (Class<T>) Class.forName(className);
        } catch (Throwable cause) /* must catch Throwable instead of Exception */ {
        }
        return null;
    }

    static boolean isLibcoreAvailable() {
        // This is false under Robolectric even when the Memory class loads.
        return MEMORY_CLASS != null && !IS_ROBOLECTRIC;
    }

    static Class<?> getMemoryClass() {
        return MEMORY_CLASS;
    }
}
