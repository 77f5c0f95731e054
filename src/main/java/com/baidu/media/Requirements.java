package com.baidu.media;

/**
 * Argument checks of the collection helpers: they throw at once on a bad argument.
 */
public final class Requirements {

    private Requirements() {
    }

    /** Throws {@link NullPointerException} if {@code reference} is null, else returns it. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Throws {@link IllegalArgumentException} if {@code expression} is false. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
