package com.baidu.media;

/**
 * Thrown when the error correction (Reed-Solomon) or a checksum of a barcode cannot be satisfied,
 * i.e. the symbol was found but its data is damaged. Like the other reader exceptions it carries
 * no stack trace and is shared, except in test runs.
 */
public final class LightweightException extends NoStackTraceException {
    private static final LightweightException INSTANCE = new LightweightException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private LightweightException() {
    }

    public static LightweightException getInstance() {
        return IN_TEST_RUN ? new LightweightException() : INSTANCE;
    }
}
