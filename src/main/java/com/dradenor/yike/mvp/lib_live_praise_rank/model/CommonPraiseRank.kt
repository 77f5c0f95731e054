/*
 * Models the reply of the "/interactproxy/api/isinrank" request and, in the nested Input, the
 * request itself. Input can be made only through buildInput, and its init block fills the
 * InputBase fields with this class, the path, an empty __pid and method 1. The same six fields
 * feed both getParams, as a map, and toString, as an encoded query string, so a field added to one
 * must be added to the other.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.model

import com.baidu.media.ServiceFacade
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil
import java.io.Serializable

class CommonPraiseRank : Serializable {
    var inRankCnt: Int = 0

    var tts: Int = 0

    var isPraise: Int = 0

    var nickname: String = ""
        set(nickname) {
            field = nickname
        }

    var avatar: String = ""
        set(avatar) {
            field = avatar
        }

    var level: String = ""
        set(level) {
            field = level
        }

    var studentUid: Long = 0

    /**
     * Starts as an empty array, not null, so it can be iterated before any value is set.
     */
    var ttsUrlList = arrayOf<TtlUrlListBean>()
        set(ttsUrlList) {
            field = ttsUrlList
        }

    class Input private constructor(courseId: String, lessonId: String, liveRoomId: String, bizType: String, studentUid: String, rankId: String) : InputBase() {
        var courseId: String = courseId
            set(courseId) {
                field = courseId
            }

        var lessonId: String = lessonId
            set(lessonId) {
                field = lessonId
            }

        var liveRoomId: String = liveRoomId
            set(liveRoomId) {
                field = liveRoomId
            }

        var bizType: String = bizType
            set(bizType) {
                field = bizType
            }

        var studentUid: String = studentUid
            set(studentUid) {
                field = studentUid
            }

        var rankId: String = rankId
            set(rankId) {
                field = rankId
            }

        init {
            __aClass = CommonPraiseRank::class.java
            __url = "/interactproxy/api/isinrank"
            __pid = ""
            __method = 1
        }

        /**
         * Builds a new HashMap on every call, so changes to the returned map do not reach the
         * Input.
         */
        override fun getParams(): Map<String, Any> {
            val params = HashMap<String, Any>()
            params["courseId"] = courseId
            params["lessonId"] = lessonId
            params["liveRoomId"] = liveRoomId
            params["bizType"] = bizType
            params["studentUid"] = studentUid
            params["rankId"] = rankId
            return params
        }

        override fun toString(): String {
            // The path is written out here instead of being read from __url, so both must change
            // together. Each pair starts with "&", so with courseId "7" the text reads
            // "…isinrank?&courseId=7&lessonId=…".
            var params = ServiceFacade.encrypt(__pid) + "/interactproxy/api/isinrank" + "?"
            params += "&courseId=" + TextUtil.encode(courseId)
            params += "&lessonId=" + TextUtil.encode(lessonId)
            params += "&liveRoomId=" + TextUtil.encode(liveRoomId)
            params += "&bizType=" + TextUtil.encode(bizType)
            params += "&studentUid=" + TextUtil.encode(studentUid)
            params += "&rankId=" + TextUtil.encode(rankId)
            return params
        }

        companion object {

            fun buildInput(courseId: String, lessonId: String, liveRoomId: String, bizType: String, studentUid: String, rankId: String): Input {
                return Input(courseId, lessonId, liveRoomId, bizType, studentUid, rankId)
            }
        }

    }

    companion object {
        const val ON_RANK_LIST = 1

        const val FAIL_RANK_LIST = 0
    }

}
