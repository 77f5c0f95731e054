package com.baidu.media;

/**
 * One step of a field-by-field hash code: adds the hash of a nullable string to the running hash and multiplies by
 * the factor for the next field.
 */
public final class StringHashStep {
    private StringHashStep() {
    }

    public static int apply(String value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
