package com.baidu.media

/**
 * 日志基类
 *
 * @param minLevel 最小日志级别
 */
internal abstract class AbstractLogger(private var minLevel: LogLevel) {

    /**
     * 是否启用该级别日志
     */
    private fun isLoggable(level: LogLevel): Boolean {
        // A level passes when it compares at or above minLevel.
        return minLevel <= level
    }

    /**
     * 该级别日志启用时写入日志
     */
    private fun logIfEnabled(level: LogLevel, msg: String) {
        if (isLoggable(level)) {
            // Subclasses receive only levels that pass the minLevel check.
            write(level, msg)
        }
    }

    /**
     * 写入日志
     */
    abstract fun write(level: LogLevel, msg: String)

    /**
     * 记录 [LogLevel.INFO] 级别日志。
     * @param msg 日志内容。
     */
    fun info(msg: String) {
        logIfEnabled(LogLevel.INFO, msg)
    }

    /**
     * 记录 [LogLevel.DEBUG] 级别日志。
     * @param msg 日志内容。
     */
    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    /**
     * 记录 [LogLevel.ERROR] 级别日志。
     * @param msg 日志内容。
     */
    fun error(msg: String) {
        logIfEnabled(LogLevel.ERROR, msg)
    }

    /**
     * 判断特定日志等级是否启用
     */
    fun isLevelEnabled(lvl: LogLevel): Boolean {
        return minLevel <= lvl
    }

    /**
     * 以指定等级记录日志。
     * @param lvl 日志等级。
     * @param msg 日志内容。
     */
    fun log(lvl: LogLevel, msg: () -> String) {
        // The lambda runs only for enabled levels, so messages for filtered levels are never
        // built.
        if (isLevelEnabled(lvl)) logIfEnabled(lvl, msg())
    }

}
