package com.baidu.media

/**
 * 数据来源类型
 */
enum class DataSource5 {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() and compareTo results.
     */
    MEMORY_CACHE,      // 内存缓存
    MEMORY,            // 内存
    DISK,              // 磁盘缓存
    NETWORK            // 网络
}
