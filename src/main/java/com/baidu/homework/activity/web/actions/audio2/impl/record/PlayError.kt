/*
 * Enumerates playback failures, each pairing a numeric code with a message.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.record

/**
 * 播放音频错误枚举
 */
enum class PlayError(val errorCode: Int, val errorStr: String) {

    PLAY_ERROR(1, "播放录音失败")
}
