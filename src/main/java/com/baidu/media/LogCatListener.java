package com.baidu.media;

/**
 * 日志信息回调
 */
public interface LogCatListener extends LogCatBaseListener {
}
