/*
 * Carries an auto-stop event's name plus optional recording id, path, duration and size.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.event

class AudioAutoStopEvent(
        val event:String,
        val localId: String? = null,
        val path: String? = null,
        val duration: Int = 0,
        val size: Long = 0L
)
