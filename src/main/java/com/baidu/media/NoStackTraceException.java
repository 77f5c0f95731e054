/*
 * Abstract checked-exception base whose fillInStackTrace override returns without recording a
 * stack trace, which makes instances cheaper to create.
 */
package com.baidu.media;

public abstract class NoStackTraceException extends Exception {
    /**
     * True only when the surefire test class path system property is set, that is, under a Maven
     * Surefire test run.
     */
    protected static final boolean IN_TEST_RUN = (System.getProperty("surefire.test.class.path") != null);
    protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    NoStackTraceException() {
    }

    NoStackTraceException(Throwable t) {
        super(t);
    }

    // No stack trace is recorded for this exception type
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
