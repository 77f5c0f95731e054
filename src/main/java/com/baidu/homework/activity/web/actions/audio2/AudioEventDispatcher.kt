/*
 * Builds an AudioAutoStopEvent from an event name and optional recording details, logs it, and
 * posts it through CacheEntry4.getInstance().post. The Event overload takes the event's eName and
 * forwards everything to the String version.
 */
package com.baidu.homework.activity.web.actions.audio2

import com.baidu.media.CacheEntry4
import com.baidu.homework.activity.web.actions.audio2.impl.event.AudioAutoStopEvent
import com.baidu.homework.activity.web.actions.audio2.impl.event.Event

object AudioEventDispatcher {
    const val TAG = "AudioEventDispatcher"

    /**
     * With the defaults, localId and path stay null and duration and size stay zero when there is
     * no recording to report.
     */
    fun publishAutoStopEvent(
        eventType: String,
        localId: String? = null,
        path: String? = null,
        duration: Int = 0,
        size: Long = 0
    ) {
        val event = AudioAutoStopEvent(
            eventType,
            localId,
            path,
            duration,
            size
        )
        L.d(TAG, "发布自动停止事件: event=$eventType, localId=$localId, path=$path")
        CacheEntry4.getInstance().post(event)
    }

    fun publishAutoStopEvent(
        event: Event,
        localId: String? = null,
        path: String? = null,
        duration: Int = 0,
        size: Long = 0
    ) {
        publishAutoStopEvent(
            eventType = event.eName,
            localId = localId,
            path = path, duration = duration, size = size
        )
    }
}
