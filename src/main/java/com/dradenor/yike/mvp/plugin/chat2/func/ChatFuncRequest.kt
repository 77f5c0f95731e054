/*
 * Base request for chat button plugins. It holds the RoomInitInfo set through bind and leaves the
 * button, send view and hot-word hooks abstract. Only-teacher, chat open/close and recording
 * callbacks default to no-ops.
 */
package com.dradenor.yike.mvp.plugin.chat2.func

import android.view.View
import android.view.ViewGroup
import com.baidu.media.RoomInitInfo
import com.dradenor.yike.mvp.hx.chat.HxChatRequest
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView

abstract class ChatFuncRequest : HxChatRequest {
    /**
     * Null until bind is called; subclasses read chat settings from it.
     */
    var data: RoomInitInfo? = null

    abstract fun checkBtnEnable(): Boolean

    abstract fun showSendView(view: ViewGroup)

    abstract fun showHotChatView(isShow: Boolean, view: View)

    abstract fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure

    open fun onlyTeacher(onlyTeacher: Boolean) {

    }

    override fun onOpenChat() {

    }

    override fun onCloseChat() {
    }

    override fun onStartRecord() {
    }

    override fun onStopRecord() {
    }

    fun bind(data: RoomInitInfo?) {
        this.data = data
    }
}
