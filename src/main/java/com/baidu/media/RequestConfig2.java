/*
 * Holds one process-wide set of request settings: two counts, a retry count, a timeout, a deadline
 * and several flags. Values are changed through chainable setters and read through getters.
 * getInstance always returns the same object, which is created when the nested holder class is
 * first initialized.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Initially both counts, the retry count and the timeout are 3, and enabled is the only flag
     * that starts true.
     */
    private int primaryCount = 3;
    private int secondaryCount = 3;
    private boolean verbose = false;
    private boolean prefetchEnabled = false;
    private boolean enabled = true;
    private int retryCount = 3;
    private int timeout = 3;
    private long deadlineMillis = 0;
    private boolean closed = false;

    public static class InstanceHolder {
        /**
         * The JVM initializes this class, and with it the single instance, once, on the first read
         * of INSTANCE from getInstance.
         */
        static RequestConfig2 INSTANCE = new RequestConfig2();
    }

    public static RequestConfig2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Setters store the value without checks and return this, so calls chain, as in
     * getInstance().setRetryCount(5).setTimeout(10).
     */
    public RequestConfig2 setPrimaryCount(int count) {
        this.primaryCount = count;
        return this;
    }

    public RequestConfig2 setSecondaryCount(int count) {
        this.secondaryCount = count;
        return this;
    }

    public RequestConfig2 setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public RequestConfig2 setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RequestConfig2 setRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public RequestConfig2 setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RequestConfig2 setDeadlineMillis(long ms) {
        this.deadlineMillis = ms;
        return this;
    }

    public RequestConfig2 setPrefetchEnabled(boolean enabled) {
        this.prefetchEnabled = enabled;
        return this;
    }

    /**
     * Restores the counts, verbose and prefetch to their initial values but sets retryCount and
     * timeout to 0 rather than 3. enabled, deadlineMillis and closed keep their current values.
     */
    public void reset() {
        this.primaryCount = 3;
        this.secondaryCount = 3;
        this.verbose = false;
        this.prefetchEnabled = false;
        this.retryCount = 0;
        this.timeout = 0;
    }

    public int getPrimaryCount() {
        return primaryCount;
    }

    public int getSecondaryCount() {
        return secondaryCount;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPrefetchEnabled() {
        return prefetchEnabled;
    }

    public boolean isClosed() {
        return closed;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * The private constructor leaves getInstance as the way to obtain the object.
     */
    private RequestConfig2() {
    }
}
