/*
 * Sink for error and warning messages, each passed as one string.
 */
package com.baidu.media;

public interface LogOutput {
    void e(String msg);

    void w(String msg);
}
