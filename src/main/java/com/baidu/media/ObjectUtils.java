package com.baidu.media;

/**
 * Null-handling helpers of the media data sources.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * Returns a value the caller knows is not null here (e.g. a file opened before reading) as a
     * non-null reference; it is not checked.
     */
    @SuppressWarnings("NullAway")
    public static <T> T nonNull(T value) {
        return value;
    }
}
