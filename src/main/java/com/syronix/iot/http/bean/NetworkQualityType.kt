/*
 * Lists network quality states: unknown, offline, bad and good.
 */
package com.syronix.iot.http.bean

import androidx.annotation.Keep

/**
 * 网络状况
 */
@Keep
enum class NetworkQualityType{

    UNKNOWN,

    OFFLINE,

    BAD,

    GOOD
}
