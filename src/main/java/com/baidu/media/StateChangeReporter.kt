package com.baidu.media

import org.json.JSONObject

/**
 * Reports the state changes of an in-class interaction round (shown, tapped, submitted, hidden...)
 * to the room log: one line per change, with the room, the round and its details as JSON.
 */
object StateChangeReporter {

    private val log = TaggedLogger("StateChange", true)

    @JvmStatic
    fun report(
        phase: String,
        source: String,
        courseId: Long,
        lessonId: Long,
        liveRoomId: Long,
        interactId: String,
        packageId: Long,
        generation: Long,
        details: Map<String, String>
    ) {
        val json = JSONObject()
        json.put("phase", phase)
        json.put("source", source)
        json.put("courseId", courseId)
        json.put("lessonId", lessonId)
        json.put("liveRoomId", liveRoomId)
        json.put("interactId", interactId)
        json.put("packageId", packageId)
        json.put("generation", generation)
        json.put("details", JSONObject(details))
        log.i("report", json.toString())
    }
}
