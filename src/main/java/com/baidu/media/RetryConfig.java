/*
 * Exposes fixed retry settings, a count of 10 and a delay of 2, through getters only, with no
 * setters.
 */
package com.baidu.media;

public class RetryConfig {
    private int retryCount = 10;
    private int retryDelay = 2;

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelay() {
        return retryDelay;
    }
}
