/*
 * Describes the student hand-raise request. IMCHandsUp is a Serializable result holding a status,
 * and its nested Input carries the five identifiers sent to the studenthand endpoint. Input's init
 * stores the result class, URL and method code in inherited InputBase fields. getParams exposes
 * the same values as a map, and toString renders them as a full query URL.
 */
package com.dradenor.yike.mvp.hx.imc.handsup

import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.media.LiveCommonHelper

import java.io.Serializable

class IMCHandsUp : Serializable {
    /**
     * Stays -1 until a value is assigned.
     */
    var status = -1

    class Input(
        val lessonId: Long,
        val liveRoomId: Long,
        val courseId: Long,
        val pathInfo: String,
        val studentUid: Long
    ) : InputBase() {

        companion object {
            const val URL = "/interactui/v2/studenthand"

            @JvmStatic
            fun buildInput(
                lessonId: Long,
                liveRoomId: Long,
                courseId: Long,
                pathInfo: String,
                studentUid: Long
            ): Input {
                return Input(
                    lessonId = lessonId,
                    liveRoomId = liveRoomId,
                    courseId = courseId,
                    pathInfo = pathInfo,
                    studentUid = studentUid
                )
            }
        }

        init {
            __aClass = IMCHandsUp::class.java
            __url = URL
            __method = 1
        }

        /**
         * Builds a new map on each call, keyed by the property names.
         */
        override fun getParams(): Map<String, Any> {
            return HashMap<String, Any>().apply {
                put("lessonId", lessonId)
                put("liveRoomId", liveRoomId)
                put("courseId", courseId)
                put("pathInfo", pathInfo)
                put("studentUid", studentUid)
            }
        }

        override fun toString(): String {
            // Prefixes the host from LiveCommonHelper.getHost5() and inserts each value exactly as
            // it is.
            return LiveCommonHelper.getHost5() + URL +
                    "?&lessonId=$lessonId&liveRoomId=$liveRoomId&courseId=$courseId&pathInfo=$pathInfo&studentUid=$studentUid"
        }
    }
}
