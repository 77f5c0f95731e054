package com.baidu.media;

/**
 * Argument and state checks of the collection and concurrency helpers of this package. Each check
 * throws at once with a message naming the bad value.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Returns reference unchanged, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Throws IllegalStateException when expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * An element index must satisfy 0 <= index < size; returns index.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(badIndex(index, size, "index"));
        }
        return index;
    }

    /**
     * A position index must satisfy 0 <= index <= size (it may point just past the end); returns
     * index.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badIndex(index, size, "position index"));
        }
        return index;
    }

    /**
     * start and end must satisfy 0 <= start <= end <= size.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            if (start < 0 || start > size) {
                message = badIndex(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = badIndex(end, size, "end index");
            } else {
                message = "end index (" + end + ") must not be less than start index (" + start + ")";
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    private static String badIndex(int index, int size, String desc) {
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        return desc + " (" + index + ") must be less than " + ("index".equals(desc) ? "size" : "or equal to size") + " (" + size + ")";
    }
}
