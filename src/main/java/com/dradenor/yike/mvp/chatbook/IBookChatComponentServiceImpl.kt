/*
 * Declares what the picture-book chat room exposes to plugins as a ComponentService: showing and
 * hiding its views, the teacher-only filter, the danmu switch, the keyboard, its label URL, and
 * adding or sending messages.
 */
package com.dradenor.yike.mvp.chatbook

import com.baidu.media.ComponentService
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel

/**
 * 绘本聊天室对插件的暴露
 */
interface IBookChatComponentServiceImpl : ComponentService {

    fun showMsgTipView()

    fun hideContainerView()

    fun showContainerView()

    fun closeOnlyTeacher()

    fun showOnlyTeacher()

    fun sendNew(messageModel: MessageModel)
    /**
     * 获取绘本聊天室的标签值
     **/
    fun getLabelUrl():String

    /**
     * Takes the new on or off state as its argument rather than returning one.
     */
    fun isBookDanmuOpen(isOpen :Boolean)
    /**
     * 添加绘本聊天室的消息内容
     **/
    fun addBookData(chatMsgInfo: ChatMsgInfo)

    fun showKeybordView()

    fun isOnlySeeTeacherOpen():Boolean
}
