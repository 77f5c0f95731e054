/*
 * Lists where request speed metrics come from, each with a numeric code.
 */
package com.syronix.iot.http.bean

import androidx.annotation.Keep

/**
 * 网络请求速度指标来源
 */
@Keep
enum class NQEMetricsSourceType(val value:Long) {
    HTTP_REQUEST(1)
}
