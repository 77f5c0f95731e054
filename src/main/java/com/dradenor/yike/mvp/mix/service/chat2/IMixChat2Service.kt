package com.dradenor.yike.mvp.mix.service.chat2

import android.view.View
import android.view.ViewGroup
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.media.IService
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import org.json.JSONObject

/**
 * 新版聊天接口
 */
interface IMixChat2Service : IService {

    /**
     * 发送消息
     * @param messageModel 消息体
     */
    fun sendMessage(messageModel: MessageModel)


    /**
     * 仅看老师开关
     */
    fun switchToOnlyTeacher(on: Boolean)


    /***
     * 滚动到底部
     */
    fun scrollToBtm()

    /**
     * 检测是否可以点击发送
     */
    fun checkSendBtnEnable(): Boolean

    /**
     * @param isShow 是否展示热话题,false展示普通输入框
     * @param view 展示输入框的容器
     */
    fun showHotChatView(isShow: Boolean, view: View)

    /**
     * 用于展示文案消息
     */
    fun showSendMsg(msgList: List<ChatMsgInfo>)

    /**
     * 展示发送按钮区域
     */
    fun showSendView(view: ViewGroup)

    /**
     * 更新只看老师开关状态
     */
    fun updateOnlySeeTeacherCtlStatus(onlySeeTeacher: Boolean)

    /**
     * 是否支持换肤
     */
    fun supportChangeSkin(): Boolean = false

    /**
     * debug 模式，创建debug消息
     */
    fun debugMessage(jsonObject: JSONObject)
}
