/*
 * Forwards every logging call to a replaceable LogSink, which starts out as a DefaultLogSink.
 */
package com.baidu.media;

public class LogDelegate implements LogSink {
    /**
     * Read and replaced only while holding the lock on this, so setDelegate never swaps the sink
     * during a forwarded call; every method dereferences it, so it must not be set to null.
     */
    private LogSink delegate;

    public LogDelegate() {
        delegate = new DefaultLogSink();
    }

    @Override
    public void setLevel(int level) {
        // Holding the lock during each sink call also serializes all logging through this object,
        // one message at a time.
        synchronized (this) {
            this.delegate.setLevel(level);
        }
    }

    @Override
    public void debug(String message) {
        synchronized (this) {
            this.delegate.debug(message);
        }
    }

    @Override
    public void info(String message) {
        synchronized (this) {
            this.delegate.info(message);
        }
    }

    @Override
    public void error(String message) {
        synchronized (this) {
            this.delegate.error(message);
        }
    }

    @Override
    public void warn(String message) {
        synchronized (this) {
            this.delegate.warn(message);
        }
    }

    @Override
    public void exception(String message, Throwable throwable) {
        synchronized (this) {
            this.delegate.exception(message, throwable);
        }
    }

    public void setDelegate(LogSink delegate) {
        synchronized (this) {
            this.delegate = delegate;
        }
    }
}
