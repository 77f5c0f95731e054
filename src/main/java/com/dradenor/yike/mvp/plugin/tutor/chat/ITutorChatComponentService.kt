/*
 * Adds chat-window calls to a component service: injecting a JSON debug message and opening or
 * closing the drawer.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat

import com.baidu.media.IComponentService
import org.json.JSONObject

/**
 * 聊天窗口补充接口
 */
interface ITutorChatComponentService : IComponentService {
    fun debugMessage(jsonObject: JSONObject)
    fun openChatDrawer(open: Boolean)
}
