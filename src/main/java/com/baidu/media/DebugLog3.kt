/*
 * Sends debug messages to one CommonLog tagged "DispatcherLog", only while a runtime switch, off
 * by default, is on.
 */
package com.baidu.media

import com.baidu.homework.common.log.CommonLog

/**
 * Debug 级别日志控制
 */
object DebugLog3 {

    // 统一注册 Tag
    private val logger: Lazy<CommonLog> = lazy { CommonLog.getLog("DispatcherLog") }

    // 默认关闭
    private var enabled = false

    /**
     * Created on first use, so no CommonLog is made while logging stays off.
     */
    private val tag: CommonLog
        get() = logger.value

    /**
     * 允许外部控制开关
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

  public fun debug(msg: String) {
        if (enabled) {
            tag.d(msg)
        }
    }

    /**
     * Behaves the same as debug.
     */
    fun logMessage(msg: String) {
        if (enabled) {
            tag.d(msg)
        }
    }

    fun isEnabled(): Boolean = enabled
}
