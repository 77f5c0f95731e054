package com.baidu.media

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache

/**
 * Room info of an AI lesson (room, student, video, resource packages...), stored per course and
 * lesson by the AI room request and read by the AI room plugins.
 *
 * Kotlin callers read it as a non-null value: when nothing is stored they get an empty
 * LiveAiRoomInfo (all parts at their defaults). Java callers see the JVM method getAiRoomInfo,
 * which returns null when nothing is stored, so they can tell an AI room apart.
 */
object LiveAiRoomCache : BaseCache<LiveAiRoomInfo>() {

    override fun getKey(courseId: Long, lessonId: Long): String {
        // For example, course 5 and lesson 7 give "live_ai_5_7".
        return "$LIVE_AI_PREFIX${courseId}_$lessonId"
    }

    /** Stored room info, or an empty one when none is stored (Kotlin view). */
    @JvmName("getAiRoomInfoOrEmpty")
    fun getAiRoomInfo(courseId: Long, lessonId: Long): LiveAiRoomInfo {
        return findAiRoomInfo(courseId, lessonId) ?: LiveAiRoomInfo()
    }

    /** Stored room info, or null when none is stored (Java view, named getAiRoomInfo there). */
    @JvmName("getAiRoomInfo")
    fun findAiRoomInfo(courseId: Long, lessonId: Long): LiveAiRoomInfo? {
        return getValue(courseId, lessonId)
    }
}
