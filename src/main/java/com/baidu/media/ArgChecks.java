package com.baidu.media;

/** Null check for arguments. */
public final class ArgChecks {

    private ArgChecks() {
    }

    /** Returns value, throwing NullPointerException naming the argument when it is null. */
    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
