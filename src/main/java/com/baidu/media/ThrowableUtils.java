package com.baidu.media;

/**
 * Rethrowing of failures caught as Throwable.
 */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /**
     * Throws {@code throwable} as is when it is a RuntimeException or an Error, and wrapped in a RuntimeException
     * otherwise. It never returns normally; the return type lets callers write {@code throw propagate(t)}.
     */
    public static RuntimeException propagate(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new RuntimeException(throwable);
    }
}
