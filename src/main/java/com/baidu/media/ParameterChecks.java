package com.baidu.media;

/**
 * Parameter null checks of generated-style code: a null value throws NullPointerException naming it.
 */
public final class ParameterChecks {

    private ParameterChecks() {
    }

    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
