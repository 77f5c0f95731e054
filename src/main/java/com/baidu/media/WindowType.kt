package com.baidu.media

/**
 * 窗口类型
 *
 */
internal enum class WindowType {
    /**
     * 仅当前Activity
     */
    CURRENT_ACTIVITY,

    /**
     * 前台
     */
    FOREGROUND,

    /**
     * 后台
     */
    BACKGROUND,

    /**
     * 全部时间
     */
    ALL_TIME
}
