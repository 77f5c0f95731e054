package com.baidu.media;

/**
 * Destination of the media module's plain log lines (see {@link LogDelegate}, which forwards to
 * one of these), with a minimum level below which lines are dropped.
 */
public interface LogSink {
    void setLevel(int level);

    void debug(String message);

    void info(String message);

    void error(String message);

    void warn(String message);

    void exception(String message, Throwable throwable);
}
