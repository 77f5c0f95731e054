package com.baidu.media

import com.dradenor.nlog.statistics.Statistics

/**
 * Stat events of the AI room launch steps (LiveAiStepTracker). Each event carries the course,
 * lesson, room, route and start time of the launch ([CourseLogEvent]), the step's cost in ms
 * (-1 when the event has none) and the step's own key/value pairs.
 *
 * The event ids are not held in the tree: each is the constant's own name.
 */
object StepReporter {
    const val cloudRequestStartEvent = "cloudRequestStartEvent"
    const val doubleCloudRequestEvent = "doubleCloudRequestEvent"
    const val roomInfoRequestEvent = "roomInfoRequestEvent"
    const val appUpdateEvent = "appUpdateEvent"
    const val lowDeviceCheckEvent = "lowDeviceCheckEvent"
    const val permissionEvent = "permissionEvent"
    const val spaceCheckEvent = "spaceCheckEvent"
    const val mobileNetworkHintEvent = "mobileNetworkHintEvent"
    const val downloadingEvent = "downloadingEvent"
    const val enterRoomEvent = "enterRoomEvent"
    const val cocosEvent = "cocosEvent"
    const val signalEvent = "signalEvent"
    const val exitEvent = "exitEvent"
    const val frontBackEvent = "frontBackEvent"

    fun report(event: String, info: CourseLogEvent?, cost: Long = -1L, vararg keyValues: String?) {
        val params = mutableListOf<String>()
        if (info != null) {
            params.addAll(
                listOf(
                    "courseId", info.courseId.toString(),
                    "lessonId", info.lessonId.toString(),
                    "liveRoomId", info.liveRoomId.toString(),
                    "router", info.router,
                    "timestamp", info.timestampText
                )
            )
        }
        params.add("cost")
        params.add(cost.toString())
        keyValues.forEach { params.add(it ?: "") }
        Statistics.onNlogStatEvent(event, *params.toTypedArray())
    }
}
