package com.baidu.media;

/**
 * Statistics switches served through the router: whether performance and intercept logs are
 * collected (implemented by StatisticsServiceImpl3).
 */
public interface ChatCallback {
    boolean enablePerformanceLog();

    boolean enableInterceptLog();
}
