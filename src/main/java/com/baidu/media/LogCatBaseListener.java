package com.baidu.media;

/**
 * Base contract of the log-cat callbacks (see {@link LogCatListener}).
 */
public interface LogCatBaseListener {
}
