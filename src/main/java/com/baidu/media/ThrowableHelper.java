package com.baidu.media;

/**
 * Helpers for throwables met while cleaning up after another failure.
 */
public final class ThrowableHelper {
    private ThrowableHelper() {
    }

    /**
     * Records {@code exception} as suppressed by {@code cause}, so the first failure keeps the second one; a throwable
     * is never attached to itself.
     */
    public static void addSuppressed(Throwable cause, Throwable exception) {
        if (cause != null && exception != null && cause != exception) {
            cause.addSuppressed(exception);
        }
    }
}
