/*
 * Declares what every chat bubble must provide; the self-referencing bound on T lets createBubble
 * return the implementing type, and showBubble takes the display time and emoji switch from the
 * caller.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble

import androidx.annotation.LayoutRes
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel

/**
 * desc  : 气泡通用接口
 */
interface IChatBubble<T : IChatBubble<T>?> {
    fun isShowing(): Boolean
    fun hideBubble()
    fun showBubble(messageModel: MessageModel, displayTime: Long, isEmojiSwitch: Boolean)
    @LayoutRes
    fun getLayout(): Int
    fun createBubble(messageModel: MessageModel, courseId: Long, lessonId: Long): T

    /**
     * 消息类型
     */
    enum class MsgStyle {
        TEXT,
        LOTTIE,
        IMAGE
    }
}
