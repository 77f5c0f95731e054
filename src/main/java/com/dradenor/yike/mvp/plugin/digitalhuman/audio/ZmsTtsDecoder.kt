/*
 * Implements TtsDecoder on a player created by the shared EngineHolder engine, passing decoded PCM
 * and failure states to the callback.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import com.baidu.media.EngineHolder
import com.dradenor.zms.avsource.ZmsAudioPlayer

class ZmsTtsDecoder : TtsDecoder {

    private var player: ZmsAudioPlayer? = null

    override fun start(callback: TtsDecoder.Callback) {
        // Releasing first means a repeated start stops and returns any earlier player before
        // creating a new one.
        release()
        val engine = EngineHolder.getInstance().engine
            ?: run {
                callback.onError()
                return
            }
        player = engine.createAudioPlayer()
        // Null PCM buffers from the player are skipped rather than forwarded.
        player?.startDecoder(
            1,
            16000,
            { pcm, _, isEnd ->
                pcm?.let { callback.onPcm(it, isEnd) }
            },
            { level ->
                // state 2 reports a decoder failure
                if (level == 2) {
                    callback.onError()
                }
            },
        )
    }

    override fun append(opus: ByteArray, isEnd: Boolean) {
        player?.appendAudioData(opus, opus.size, isEnd)
    }

    override fun release() {
        player?.let { ready ->
            ready.stop()
            // The stopped player is handed back to the engine, if one is still available, before
            // the reference is dropped.
            EngineHolder.getInstance().engine?.releaseAudioPlayer(ready)
        }
        player = null
    }
}
