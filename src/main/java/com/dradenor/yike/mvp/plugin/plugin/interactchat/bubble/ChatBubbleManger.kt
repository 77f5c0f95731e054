/*
 * Shows chat messages as a floating bubble for a student or a toast for a teacher, each lasting
 * the display time from the room's cached config for that course and lesson. Student bubbles live
 * in a singleton map keyed by sender uid, which hideBubble walks later.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble

import android.content.Context
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel

object ChatBubbleManger {
    /**
     * Shared by every caller of this object; nothing here removes entries, so it holds one bubble
     * per student uid seen.
     */
    private val interactBubbleViewHashMap: HashMap<String, IChatBubble<*>> = HashMap()

    fun showStudentBubble(
        context: Context,
        messageModel: MessageModel,
        isEmojiSwitch: Boolean,
        courseId: Long,
        lessonId: Long,
        showTitle: Boolean
    ) {
        // Each message gets a new bubble; the latest one per sender uid is kept so hideBubble can
        // hide it.
        val key = "student_" + messageModel.uid
        val iChatBubble: IChatBubble<*> = StudentChatBubble(context, showTitle).createBubble(messageModel, courseId, lessonId)
        interactBubbleViewHashMap[key] = iChatBubble
        iChatBubble.showBubble(messageModel, getDisplayTime(courseId, lessonId), isEmojiSwitch)
    }

    fun showTeacherBubble(messageModel: MessageModel, mToastView: IntelligentConcernToastView, courseId: Long, lessonId: Long) {
        val info = MessageInfo()
        info.sceneType = 1
        info.message = messageModel.message
        info.uType = messageModel.uType
        // Narrowed from Long with toInt because the toast info takes an Int.
        info.showTime = getDisplayTime(courseId, lessonId).toInt()
        mToastView.show(info)
    }

    private fun getDisplayTime(courseId: Long, lessonId: Long): Long {
        return InitRoomCache.getInstance().getValue(courseId, lessonId)
            .appConfig.chat.displayChatTime
    }

    fun hideBubble() {
        for (iChatBubble in interactBubbleViewHashMap.values) {
            // Bubbles already hidden are skipped.
            if (iChatBubble.isShowing()) {
                iChatBubble.hideBubble()
            }
        }
    }
}
