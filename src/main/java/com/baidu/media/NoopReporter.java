/*
 * Offers duration and event reporting methods whose bodies are empty, so calls have no effect.
 */
package com.baidu.media;

final public class NoopReporter {

    public static void recordDuration(DownloadListener6 listener, long durationMillis) {
    }

    public static void recordEvent(DownloadListener6 listener, String key, int value) {
    }
}
