/*
 * Carries one answer-on-wall message: an action string, the current answer page, the answers as a
 * list and as a map, plus interaction, room and student identifiers. It is Serializable, so it can
 * be passed whole.
 */
package com.dradenor.yike.mvp.plugin.onwall

import java.io.Serializable

data class AnswerOnWallData(
        var action: String = "",
        var answer_current_page: Int = 1,
        var answer_list: MutableList<AnswerOnWallItem>? = null,
        var answerMap: LinkedHashMap<Long, AnswerOnWallItem>? = null,
        val interact_id: String = "",
        val interact_type: Int = 0,
        val liveRoomId: String = "",
        val pid: Int = 0,
        var studentUid: Long = 0,
        var rotate: String = "") : Serializable {

    /**
     * Fixed string constants, shared by every instance.
     */
    companion object {
        const val ANSWER_ON_WALL = "Answer_on_wall"
        const val ANSWER_SELECTED = "Answer_selected"
        const val ANSWER_UNSELECTED = "Answer_unselected"
        const val ANSWER_ON_WALL_START = "Answer_on_wall_start"
        const val ANSWER_ON_WALL_END = "Answer_on_wall_end"
        const val ANSWER_SELECTED_ROTATE = "Answer_selected_rotate"
        const val ANSWER_PAGE_CHANGE = "Answer_page_change"
    }
}
