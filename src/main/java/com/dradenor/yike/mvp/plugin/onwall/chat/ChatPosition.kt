package com.dradenor.yike.mvp.plugin.onwall.chat

import java.io.Serializable

/*
Describe:位置
*/
data class ChatPosition(
    var left: Double = 0.0,
    var top: Double = 0.0
) : Serializable
