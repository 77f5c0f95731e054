/*
 * Serializable pair of a time value and the chat messages grouped under it.
 */
package com.dradenor.yike.mvp.plugin.chat2.playback.data

import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import java.io.Serializable

data class MsgListInfo(
    var time : Int = 0,
    var msgList: List<ChatMsgInfo> = mutableListOf()
) : Serializable {
}
