/*
 * Playback sink that sends nothing to audio output and only logs start, stop and appends.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog

/**
 * no-op 播放槽位。
 *
 * 不向真实音频输出链路写入 PCM，只记日志。
 */
class NoOpPcmPlaybackSink : PcmPlaybackSink {

    override fun start() {
        DhLog.L_LOGIC.i(TAG, "[PLAYBACK] start no-op")
    }

    override fun append(pcm: ByteArray, isEnd: Boolean) {
        // Empty non-final chunks are dropped silently; an empty chunk with isEnd still logs, so
        // the end of a stream stays visible.
        if (pcm.isEmpty() && !isEnd) return
        DhLog.L_LOGIC.i(
            TAG,
            "[PLAYBACK] ignoreAppend size=${pcm.size} isEnd=$isEnd"
        )
    }

    override fun stop() {
        DhLog.L_LOGIC.i(TAG, "[PLAYBACK] stop no-op")
    }

    companion object {
        private const val TAG = "DhNoOpPlayback"
    }
}
