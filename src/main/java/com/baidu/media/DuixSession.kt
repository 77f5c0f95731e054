package com.baidu.media

import ai.cyvato.duix.sdk.client.render.DUIXRenderer
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper

/**
 * One Duix digital-human session: checks the model prepared by [DuixModelInitializer], plays the
 * pushed 16 kHz mono 16-bit PCM and reports its events to [callback] by name ("init.ready",
 * "init.error", "play.start", "play.end", "play.error"). The renderer is the session's video
 * output; no frames are produced here (the model's native runtime is not part of this build).
 */
class DuixSession(
    context: Context,
    private val modelName: String,
    private val renderer: DUIXRenderer?,
    private val callback: (event: String, msg: String, data: Any?) -> Unit
) {
    private val appContext: Context = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())
    private val lock = Any()
    private var audioTrack: AudioTrack? = null
    private var progressListener: ((played: Int, total: Int, percent: Int) -> Unit)? = null
    /** Bytes pushed in the current stream, since startPushing. */
    private var pushedBytes = 0
    private var pushing = false
    private var playing = false
    private var pcmEnabled = true
    private var released = false

    /** Checks the base config and the model files, then reports "init.ready" or "init.error". */
    fun start() {
        if (ModelChecker.checkBaseConfig(appContext) && ModelChecker.checkModel(appContext, modelName)) {
            callback("init.ready", modelName, null)
        } else {
            callback("init.error", "model not found: $modelName", null)
        }
    }

    /** Played/total byte progress of the current stream; null removes it. */
    fun setProgressListener(listener: ((played: Int, total: Int, percent: Int) -> Unit)?) {
        progressListener = listener
    }

    /** Whether pushed PCM is reported to the progress listener. */
    fun setPcmEnabled(enabled: Boolean) {
        pcmEnabled = enabled
    }

    /** Opens a new audio stream; the next pushed chunk starts playback. */
    fun startPushing() {
        synchronized(lock) {
            if (released) return
            stopTrackLocked()
            val minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
            audioTrack = AudioTrack.Builder()
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build()
                )
                .setBufferSizeInBytes(maxOf(minSize, BYTES_PER_SECOND / 2))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build()
            pushedBytes = 0
            pushing = true
            playing = false
        }
    }

    /** Plays one PCM chunk of the open stream (blocks while the track's buffer is full). */
    fun pushAudio(data: ByteArray) {
        val track: AudioTrack
        synchronized(lock) {
            if (!pushing || released) return
            track = audioTrack ?: return
            if (!playing) {
                playing = true
                track.play()
                post("play.start", "")
            }
            pushedBytes += data.size
        }
        val written = track.write(data, 0, data.size)
        val total: Int
        val played: Int
        synchronized(lock) {
            if (released || audioTrack !== track) return
            if (written < 0) {
                post("play.error", "write error $written")
                return
            }
            total = pushedBytes
            played = track.playbackHeadPosition * BYTES_PER_FRAME
        }
        if (pcmEnabled) {
            progressListener?.invoke(played, total, if (total == 0) 0 else minOf(100, played * 100 / total))
        }
    }

    /** Closes the stream: "play.end" follows once everything pushed has been played. */
    fun stopPushing() {
        synchronized(lock) {
            val track = audioTrack ?: return
            pushing = false
            if (!playing) return
            val endFrame = pushedBytes / BYTES_PER_FRAME
            if (endFrame <= track.playbackHeadPosition) {
                finishLocked(track)
                return
            }
            track.notificationMarkerPosition = endFrame
            track.setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
                override fun onMarkerReached(t: AudioTrack) {
                    synchronized(lock) {
                        if (audioTrack === t && playing) finishLocked(t)
                    }
                }

                override fun onPeriodicNotification(t: AudioTrack) {}
            }, mainHandler)
        }
    }

    /** Stops playing at once and drops what was not played yet. */
    fun stopPlayback() {
        synchronized(lock) {
            val wasPlaying = playing
            stopTrackLocked()
            if (wasPlaying) post("play.end", "stopped")
        }
    }

    fun release() {
        synchronized(lock) {
            released = true
            stopTrackLocked()
        }
        progressListener = null
    }

    private fun finishLocked(track: AudioTrack) {
        playing = false
        track.stop()
        post("play.end", "")
    }

    private fun stopTrackLocked() {
        audioTrack?.let {
            it.setPlaybackPositionUpdateListener(null)
            if (it.playState != AudioTrack.PLAYSTATE_STOPPED) {
                it.pause()
                it.flush()
                it.stop()
            }
            it.release()
        }
        audioTrack = null
        pushing = false
        playing = false
    }

    private fun post(event: String, msg: String) {
        callback(event, msg, null)
    }

    private companion object {
        const val SAMPLE_RATE = 16000
        const val BYTES_PER_FRAME = 2
        const val BYTES_PER_SECOND = SAMPLE_RATE * BYTES_PER_FRAME
    }
}
