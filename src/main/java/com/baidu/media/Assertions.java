package com.baidu.media;

/**
 * Precondition checks of the media pipeline (extractors, readers, sources). They always run:
 * a failed check throws at once instead of letting a bad state spread.
 */
public final class Assertions {

    private Assertions() {
    }

    /** Throws IllegalArgumentException when an argument condition does not hold. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Throws IllegalStateException when a state condition does not hold. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Returns the reference, throwing IllegalStateException when it is null. */
    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /** Returns the reference, throwing NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Same check as checkNotNull. */
    public static <T> T checkNonNull(T reference) {
        return checkNotNull(reference);
    }
}
