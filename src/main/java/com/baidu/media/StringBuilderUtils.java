package com.baidu.media;

/**
 * Appending several values to a StringBuilder in one call.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** Appends each value in order ("null" for a null value) and returns the builder. */
    public static StringBuilder appendAll(StringBuilder builder, Object... values) {
        for (Object value : values) {
            builder.append(value);
        }
        return builder;
    }
}
