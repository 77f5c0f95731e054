/*
 * Holds the two log events recorded when video speaking-interaction start and end signals arrive.
 */
package com.dradenor.yike.mvp.plugin.personalspeech.nlog

import com.baidu.media.LogEvent

object PersonalSpeechStat {

    /**
     * 收到视频开口互动开始信令
     */
    var J97_007 = LogEvent("收到视频开口互动开始信令", "J97_007")

    /**
     * 收到视频开口互动结束信令
     */
    var J97_008 = LogEvent("收到视频开口互动结束信令", "J97_008")
}
