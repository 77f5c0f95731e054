package com.dradenor.yike.mvp.plugin.onwall.chat

import java.io.Serializable

/*
Describe:聊天上墙数据
*/
data class ChatOnWallData(
    var action: String = "", //行为
    var chatData: ChatData? = null,  //聊天数据
    var chatParameter: ChatParameter = ChatParameter(), //参数
    var pg: Long = 0,
    var delete: Boolean = false, //是否删除
    var recover: Boolean = false //是否是恢复数据
) : Serializable
