package com.dradenor.yike.mvp.plugin.onwall.chat

import java.io.Serializable

/*
Describe:配置参数
*/
data class ChatParameter(
    var index: Int = 0, //索引位置
    var bottomPosition: Double = 0.0,  //底部到点位置的距离
    var pos: ChatPosition = ChatPosition()  //位置
):Serializable
