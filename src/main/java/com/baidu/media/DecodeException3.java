package com.baidu.media;

/**
 * Thrown when a barcode was found and read but its content does not follow the format's rules (an
 * invalid character, length or value). Like the other reader exceptions it carries no stack trace and
 * is shared, except in test runs.
 */
public final class DecodeException3 extends NoStackTraceException {
    private static final DecodeException3 INSTANCE = new DecodeException3();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private DecodeException3() {
    }

    public static DecodeException3 getInstance() {
        return IN_TEST_RUN ? new DecodeException3() : INSTANCE;
    }

    /** Same as getInstance. */
    public static DecodeException3 create() {
        return getInstance();
    }

    /** Same as getInstance. */
    public static DecodeException3 formatInstance() {
        return getInstance();
    }
}
