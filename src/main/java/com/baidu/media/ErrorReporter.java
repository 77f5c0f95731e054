/*
 * Declares callbacks for a keyed start, a keyed error and a keyed task event.
 */
package com.baidu.media;

public interface ErrorReporter {
    void onStart(String key);

    void reportError(String key, Throwable error);

    void reportEvent(String key, M3u8Task task);
}
