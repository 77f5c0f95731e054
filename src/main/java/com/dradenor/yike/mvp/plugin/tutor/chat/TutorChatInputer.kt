/*
 * Carries the activity, lesson and course ids for the base type, plus the talk-permission value
 * for chat input.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo

data class TutorChatInputer(
    var context: LiveBaseActivity,
    var lessonId: Long,
    var courseId: Long,
    var canTalk: Int
) : BaseInfo(context, lessonId, courseId) {

}
