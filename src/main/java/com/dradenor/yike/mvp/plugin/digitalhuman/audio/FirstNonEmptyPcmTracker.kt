/*
 * Returns true once per turn, for the first non-empty chunk; empty chunks never count.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

/**
 * 记录 turn 内首个非空 PCM chunk 的触发点；收到 isEnd 后重新等待下一个首帧。
 */
class FirstNonEmptyPcmTracker {

    private var pending: Boolean = true

    fun onPcm(pcm: ByteArray, isEnd: Boolean): Boolean {
        val shouldReportFirst = pending && pcm.isNotEmpty()
        if (shouldReportFirst) {
            pending = false
        }
        // This is checked after reporting, so a lone non-empty isEnd chunk is reported and also
        // rearms the tracker for the next turn.
        if (isEnd) {
            pending = true
        }
        return shouldReportFirst
    }
}
