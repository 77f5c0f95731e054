/*
 * Popup contract: show a chat message, hide it (animated by default), and register a listener.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat.view

import com.baidu.homework.common.net.model.v1.ChatMsgInfo

interface IChatPopView {

    fun show(msg: ChatMsgInfo)

    fun hide(anim: Boolean = true)

    fun setListener(listener: TutorChatPopView.OnPopListener)
}
