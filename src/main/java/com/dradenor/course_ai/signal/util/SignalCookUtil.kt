/*
 * Turns signal JSON text into MediaMessage lists stamped with the given lesson, course and
 * live-room ids. The batch form runs each array element through json2MediaMessage, so every
 * message gets the same ids, signalChannel 0 and the channel-6 mark.
 */
package com.dradenor.course_ai.signal.util

import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage
import org.json.JSONArray

fun json2MediaMessage(lesson_id: Long, course_id: Long, liveRoom_id: Long, data: String): List<MediaMessage> {
    val msg = SignalUtil.transfer2MediaMessage(0L, data)
    msg.lessonId = lesson_id
    msg.courseId = course_id
    msg.liveRoomId = liveRoom_id
    msg.signalChannel = 0
    SignalUtil.markMessage2SpecifyChannel(msg, 6)
    return mutableListOf(msg)
}

fun jsonArray2MediaMessage(lesson_id: Long, course_id: Long, liveRoom_id: Long, jsonArray: String): List<MediaMessage> {
    val list = ArrayList<MediaMessage>()
    // Malformed text or a non-object element makes JSONArray or getJSONObject throw, and nothing
    // here catches it.
    val array = JSONArray(jsonArray)
    val length = array.length()
    for (i in 0 until length) {
        val data = array.getJSONObject(i).toString()
        list += json2MediaMessage(lesson_id,course_id,liveRoom_id, data)
    }
    return list
}
