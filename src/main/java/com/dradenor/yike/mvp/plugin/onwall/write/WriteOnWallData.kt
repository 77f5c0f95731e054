/*
 * Serializable record of one student's submitted answer, with identity, portrait, answer text,
 * duration and a picture flag; isPicture and uiType stay mutable after construction, and uiType
 * defaults to empty.
 */
package com.dradenor.yike.mvp.plugin.onwall.write

import java.io.Serializable

/**
 * DESC:["ON_WALL_DATA"]的key对应的数据
 */
data class WriteOnWallData(
    val studentUid: String,
    val studentName: String,
    val portrait: String,
    val answer: String,
    val duration: Long,
    var isPicture: Int,
    var uiType: String = ""
) : Serializable {
    companion object {
        /**
         * 投屏key
         */
        const val ON_WALL_DATA = "on_wall_data"

        @JvmField
        val UI_QUIZ_IN_CLASS = "quiz-in-class"
        @JvmField
        val UI_HD_RESULT_UI = "hd-result-ui"
    }
}
