/*
 * Retry policy that refuses to retry four exception types. Otherwise it waits one second more per
 * failure, up to five seconds, and takes its retry count from the constructor or, at -1, from the
 * request type.
 */
package com.baidu.media;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 加载错误重试策略
 *
 * 实现LoadErrorHandlingPolicy2接口，定义了加载错误时的重试次数和重试延迟时间
 */
public class RetryPolicy implements LoadErrorHandlingPolicy2 {

    private final int retryCount;

    /**
     * 构造函数，使用默认重试次数
     */
    public RetryPolicy() {
        this(-1);
    }

    /**
     * 构造函数，指定重试次数
     *
     * @param retryCount 重试次数，-1表示使用默认策略
     */
    public RetryPolicy(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 计算重试延迟时间
     *
     * <p>处理流程：
     * <ol>
     *   <li>检查异常类型，对于特定类型的异常不进行重试</li>
     *   <li>计算基于错误次数的延迟时间，最大不超过5000毫秒</li>
     *   <li>返回计算出的重试延迟时间</li>
     * </ol>
     */
    @Override
    public long getRetryDelayMs(LoadErrorHandlingPolicy2.LoadErrorDetails loadErrorInfo) {
        IOException exception = loadErrorInfo.exception;
        // Instead of a delay, these types get the fixed negative value below.
        if (exception instanceof FatalLoadException
                || exception instanceof FileNotFoundException
                || exception instanceof SourceErrors.RangeError
                || exception instanceof LoaderErrors.ContentError) {
            // 这些错误不应该重试
            return -9223372036854775807L;
        }
        // Example: errorCount 1 gives 0 ms, 3 gives 2000 ms, and 7 would give 6000 but is capped
        // at 5000.
        return Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000);
    }

    /**
     * 获取最小可重试次数
     */
    @Override
    public int getMinimumLoadableRetryCount(int type) {
        if (retryCount == -1) {
            // With the default -1, type 7 allows 6 retries and every other type 3; any other
            // configured count applies to all types.
            return type == 7 ? 6 : 3;
        }
        return retryCount;
    }

    /**
     * 加载任务完成时的回调处理
     */
    @Override
    public void onLoadTaskConcluded(long loadTaskId) {
        TickUtil.update(this, loadTaskId);
    }
}
