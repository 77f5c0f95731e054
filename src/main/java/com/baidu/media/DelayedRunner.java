package com.baidu.media;

/**
 * 延迟任务执行接口
 */
public interface DelayedRunner {
    /**
     * 延迟执行任务
     *
     * @param runnable 要执行的任务
     * @param delayMillis 延迟时间
     */
    void postDelayed(Runnable runnable, long delayMillis);
}
