/*
 * Holds the activity, the lesson and course ids, and the hot-chat models for the chat input, and
 * passes the activity and ids on to BaseInfo. The companion converts room hot-word items into
 * HotChatModel entries.
 */
package com.dradenor.yike.mvp.plugin.chat2.func

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel

data class MixChatInputData(var context: LiveBaseActivity, var lessonId: Long, var courseId: Long, val chatModel: java.util.ArrayList<HotChatModel>) : BaseInfo(context, lessonId, courseId) {
    companion object {
        fun getHotChatData(hotWords: List<TeachingInitroom.RoomInfoItem.HotWordItem>?): ArrayList<HotChatModel> {
            val chatModel = ArrayList<HotChatModel>()
            // A null list yields an empty result. Each item becomes one model in input order,
            // copying its word, color and inner color.
            hotWords?.forEach {
                val model = HotChatModel()
                model.hotText = it.word
                model.hotColor = it.color
                model.hotInnerColor = it.inner
                chatModel.add(model)
            }
            return chatModel
        }
    }
}
