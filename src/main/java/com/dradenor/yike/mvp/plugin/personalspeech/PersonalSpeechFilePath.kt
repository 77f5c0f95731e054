/*
 * Asset names for the personal speech states, in pairs: each .json value is a file name, and its
 * matching _IMG value is the same base name without the extension. Each pair must keep the same
 * base name.
 */
package com.dradenor.yike.mvp.plugin.personalspeech

object PersonalSpeechFilePath {
    const val LOT_SHOW = "personal_video_speech_show.json"//开麦展示
    const val LOT_SHOW_IMG = "personal_video_speech_show"

    const val LOT_SPEAK = "personal_video_speech_speak.json"//说话
    const val LOT_SPEAK_IMG = "personal_video_speech_speak"

    /**
     * Listening state, named under the same feedback prefix as LOT_GOOD and LOT_NEXT_JOIN.
     */
    const val LOT_LISTEN = "personal_video_speech_feedback_listen.json"
    const val LOT_LISTEN_IMG = "personal_video_speech_feedback_listen"

    const val LOT_FEED_BACK = "personal_video_speech_feedback.json"//反馈
    const val LOT_FEED_BACK_IMG = "personal_video_speech_feedback"

    const val LOT_GOOD = "personal_video_speech_feedback_good.json"//棒极了
    const val LOT_GOOD_IMG = "personal_video_speech_feedback_good"

    /**
     * Hold state; its name lacks the feedback segment.
     */
    const val LOT_HOLD = "personal_video_speech_hold.json"
    const val LOT_HOLD_IMG = "personal_video_speech_hold"

    const val LOT_NEXT_JOIN = "personal_video_speech_feedback_next_join.json" //下一位上麦
    const val LOT_NEXT_JOIN_IMG = "personal_video_speech_feedback_next_join"
}
