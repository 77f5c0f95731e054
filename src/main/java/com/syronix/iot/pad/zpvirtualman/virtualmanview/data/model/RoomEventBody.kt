/*
 * Room event payload with non-null source, vdhType and an event string, for which the companion
 * offers join, leave and error; unlike the other models here, no field is nullable.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

/**
 * event 枚举：join：用户创建房间  leave：用户退出房间  error：发送失败
 */
@Keep
data class RoomEventBody(
    val source: Int,
    val vdhType: Int,
    val event: String,
    ) {
        companion object {
            //用户创建房间
            const val TYPE_JOIN: String = "join"

            //用户退出房间
            const val TYPE_LEAVE: String = "leave"

            //事件数据发送失败
            const val TYPE_ERROR: String = "error"
        }
}
