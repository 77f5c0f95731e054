/*
 * Holds one shared set of executor settings: pool size, keep-alive seconds, core-thread timeout
 * and thread-name prefix. The fields are package-private, so code in the same package reads and
 * changes them on the instance from getInstance.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * TaskExecutor配置类
 * 提供线程池大小、保活时间、是否允许核心线程超时、线程名前缀配置
 */
public class TaskExecutorConfig {
    // 单例实例
    private static volatile TaskExecutorConfig instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    // 配置信息
    int poolSize = TaskExecutors.maxPoolSize;
    long keepAliveSeconds = 60;
    boolean allowCoreThreadTimeout = false;
    String threadNamePrefix = "TaskExecN";

    // 私有构造函数
    private TaskExecutorConfig() {
    }

    /**
     * 获取配置实例
     *
     * @return TaskExecutorConfig实例
     */
    static TaskExecutorConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43925, new Class[0],
                TaskExecutorConfig.class);
        if (result.isSupported) {
            return (TaskExecutorConfig) result.result;
        }
        // Builds the instance on a call that finds the field null, unless a patch already supplied
        // a result.
        if (instance == null) {
            instance = new TaskExecutorConfig();
        }
        return instance;
    }
}
