package com.dradenor.voice.v1.evaluate;

/**
 * Per-request runtime state of an evaluation: how often the upload was retried and may be
 * retried, whether the file reader has switched over from the live recording to the recorded
 * file (isSwitchStatus), and the lock that the file writer (encoder) and that reader share.
 */
public class ReqContext {
    public final Object readWriteLock = new Object();
    public volatile int retryCount = 0;
    public volatile int maxRetryCount = 1;
    public volatile boolean isSwitchStatus = false;
}
