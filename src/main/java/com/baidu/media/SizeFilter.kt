package com.baidu.media

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

/**
 * 大小过滤器的抽象
 * 子类实现 [isEnabled] [accepts] 函数
 */
sealed class SizeFilter {
    /**
     * 获取当前过滤器状态
     */
    @WorkerThread
    abstract fun isEnabled(): Boolean

    /**
     * 判断给定大小是否符合条件
     * @param size 大小
     */
    @MainThread
    abstract fun accepts(size: Size2): Boolean
}
