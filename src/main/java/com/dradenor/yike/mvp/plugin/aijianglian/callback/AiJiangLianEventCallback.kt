package com.dradenor.yike.mvp.plugin.aijianglian.callback

/**
 * Events of the AI explanation (jianglian) view for its service: close, start recording, submit
 * the answer, retry (with a new request id or not), play the result audio through the stream SDK,
 * start the chat again, restart the countdown, and the end of the grading audio.
 */
interface AiJiangLianEventCallback {
    fun finish()

    fun startRecord()

    fun submit()

    fun retry(newRequestId: Boolean)

    fun startPlayResultByZms()

    fun sendChatStartAgain()

    fun resetTimer()

    fun paiGaiAudioFinish()
}
