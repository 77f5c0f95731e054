/*
 * Base for chat bubbles that appear over a classroom avatar or the course area and hide themselves
 * after a number of seconds. createBubble must run first: it stores the course and lesson ids,
 * picks bubbleContainer from the sender's uid and uType, then lets the subclass build the bubble.
 * showBubble starts a main-thread timer, attaches rootBubbleView and lets the subclass fill it.
 * hideBubble, called by the timer or directly, clears the flag, cancels the timer and detaches the
 * view. Without a container, showBubble does nothing.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.baidu.media.AppContext2
import com.baidu.media.ControllerProvider
import com.baidu.media.StringUtils
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AbsChatBubble<T : AbsChatBubble<T>>(val mContext: Context) : IChatBubble<T> {
    /**
     * Must be assigned before showBubble or hideBubble runs with a container, otherwise reading it
     * throws.
     */
    lateinit var rootBubbleView:View

    var bubbleContainer: ViewGroup? = null

    private var timerJob: Job? = null

    private var isShowing = false

    var courseId: Long = 0L
    var lessonId: Long = 0L


    override fun isShowing(): Boolean {
        return isShowing
    }

    /**
     * 寻找绑定容器
     */
    private fun findBubbleContainer(uid: Long, uType: Int) {
        val classRoomContainerService =
            ControllerProvider.getInstance().getManager(IClassRoomContainerService::class.java)
        if (classRoomContainerService != null) {
            if (uType == MessageModel.uType_STUDENT) {
                // A student sender uses the local user's avatar container when uid matches the
                // logged-in uid, otherwise that student's own container.
                bubbleContainer =
                    if (uid == AppContext2.getInstance().uid) classRoomContainerService.myAvatarContainer else classRoomContainerService.getOtherStudentContainerById(
                        uid
                    )
            } else if (uType == MessageModel.uType_LECTURE || uType == MessageModel.uType_TEACHER) {
                bubbleContainer = classRoomContainerService.courseContainer
            }

        }
    }


    /**
     * 创建容器View
     */
    abstract fun onCreateBubble(messageModel: MessageModel): T


    open fun addBubble2Container() {
        bubbleContainer?.apply {
            addView(rootBubbleView)
        }
    }

    final override fun createBubble(messageModel: MessageModel, courseId: Long, lessonId: Long): T {
        this.courseId = courseId
        this.lessonId = lessonId
        findBubbleContainer(messageModel.uid, messageModel.uType)
        return onCreateBubble(messageModel)
    }

    /**
     * 获取气泡类型
     */
    fun getMsgType(messageModel: MessageModel, isEmojiSwitch: Boolean) =
        if (isEmojiSwitch && !StringUtils.isEmpty(messageModel.emojiUrls.url)) {
            if (messageModel.emojiUrls.isAnimation) IChatBubble.MsgStyle.LOTTIE else IChatBubble.MsgStyle.IMAGE
        } else {
            IChatBubble.MsgStyle.TEXT
        }

    /**
     * 显示气泡
     */
    final override fun showBubble(
        messageModel: MessageModel,
        displayTime: Long,
        isEmojiSwitch: Boolean
    ) {
        if (bubbleContainer != null) {
            timerJob =
                CoroutineScope(Dispatchers.Main).launch(
                    block = {
                        delay((displayTime) * 1000)
                        hideBubble()
                    }
                )
            isShowing = true
            addBubble2Container()
            onShowBubble(messageModel, isEmojiSwitch)
        }
    }

    abstract fun onShowBubble(messageModel: MessageModel, isEmojiSwitch: Boolean)

    override fun hideBubble() {
        isShowing = false
        timerJob?.cancel()
        bubbleContainer?.apply {
            removeView(rootBubbleView)
        }
    }

}
