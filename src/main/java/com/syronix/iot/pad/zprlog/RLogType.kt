/*
 * Lists the three log categories: general, error and performance.
 */
package com.syronix.iot.pad.zprlog

import androidx.annotation.Keep

@Keep
enum class RLogType {
    /**
     * 通用日志
     */
    LOG,

    /**
     * 错误日志
     */
    ERROR,

    /**
     * 性能日志
     */
    PERFORMANCE
}
