/*
 * Holds the mute state from playback signals: a start time and a list of mute messages, both
 * cleared by reset so the object can be reused.
 */
package com.dradenor.yike.mvp.record.signals

import com.dradenor.yike.mvp.video.message.MediaMessage
import java.io.Serializable

/**
 * description            :MVP-回放中的禁言信息
 */
class BannedSpeakBean : Serializable {
    /**
     * 禁言开始时间
     */
    var time: Long = 0

    /**
     * 禁言消息列表
     */
    var bannedSpeakList: MutableList<MediaMessage> = mutableListOf<MediaMessage>()
        set(value) {
            field = value
        }

    fun reset() {
        time = 0
        bannedSpeakList.clear()
    }
}
