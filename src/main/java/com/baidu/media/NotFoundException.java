package com.baidu.media;

/**
 * Thrown by the barcode readers and detectors when no barcode (or no finder pattern) is found in
 * the image. Thrown very often while scanning, so one shared instance without a stack trace is
 * used, except in test runs where each throw gets a fresh instance.
 */
public final class NotFoundException extends NoStackTraceException {
    private static final NotFoundException INSTANCE = new NotFoundException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private NotFoundException() {
    }

    public static NotFoundException getInstance() {
        return IN_TEST_RUN ? new NotFoundException() : INSTANCE;
    }

    public static NotFoundException getNotFoundInstance() {
        return getInstance();
    }

    public static NotFoundException create() {
        return getInstance();
    }
}
