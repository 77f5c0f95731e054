/*
 * Holds one push message's id, numeric type, subtype and string payload.
 */
package com.syronix.iot.pad.push

import androidx.annotation.Keep

@Keep
data class PushMessage(
    val msgId: String,
    val type: Int,      // 消息类型
    val subType: Int,   // 子类型
    val data: String
)
