package com.baidu.media;

/**
 * Argument checks for index-based iterators and lists ({@link IndexedListIterator}).
 */
public final class IndexChecks {

    private IndexChecks() {
    }

    /**
     * Ensures {@code index} is a valid cursor position in a list of {@code size} elements, 0 to size inclusive.
     *
     * @return the index
     */
    public static int checkPositionIndex(int index, int size) {
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(index < 0
                    ? "index (" + index + ") must not be negative"
                    : "index (" + index + ") must not be greater than size (" + size + ")");
        }
        return index;
    }
}
