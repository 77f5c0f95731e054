package com.baidu.media

import android.media.AudioManager
import android.media.AudioTrack
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

/**
 * The [AudioPlayer3] of the TTS players: plays a PCM file through an AudioTrack in stream mode
 * while the synthesizer is still appending to it. When the reader catches up with the writer it
 * waits for more data until [finishPlay] (true) says nothing more will come; then it lets the track
 * drain and reports completion.
 */
class AudioTrackManager : AudioPlayer3 {

    private var calculator: Uploader? = null
    private var listener: AudioPlayer3.PlayerListener? = null
    private var config: TtsGenerator.WavInfo = TtsGenerator.WavInfo(SpeechConfig.sampleRate, 1, 16)

    @Volatile
    private var stopped = false

    @Volatile
    private var finished = false

    @Volatile
    private var track: AudioTrack? = null

    override fun setCalculator(calculator: Uploader) {
        this.calculator = calculator
    }

    /** The size in bytes of one read of the PCM file (the track's minimum buffer for the current format). */
    override val state: Int
        get() = readSize(config)

    override fun setListener(listener: AudioPlayer3.PlayerListener?) {
        this.listener = listener
    }

    override fun setConfig(config: TtsGenerator.WavInfo) {
        this.config = config
    }

    override suspend fun play(path: String, trackListener: AudioPlayer3.PlayerListener?) = withContext(Dispatchers.IO) {
        stopped = false
        val cfg = config
        val bufferSize = readSize(cfg)
        val audioTrack = try {
            @Suppress("DEPRECATION")
            AudioTrack(AudioManager.STREAM_MUSIC, cfg.sampleRate, cfg.channelConfig, cfg.encoding, bufferSize, AudioTrack.MODE_STREAM)
        } catch (e: Exception) {
            notify(trackListener) { it.onError(ERROR_TRACK, "create AudioTrack failed: ${e.message}", e) }
            return@withContext
        }
        if (audioTrack.state != AudioTrack.STATE_INITIALIZED) {
            audioTrack.release()
            notify(trackListener) { it.onError(ERROR_TRACK, "AudioTrack not initialized, config:$cfg", null) }
            return@withContext
        }
        track = audioTrack
        val frameSize = (cfg.channelCount * cfg.bitsPerSample / 8).coerceAtLeast(1)
        var written = 0L
        try {
            FileInputStream(File(path)).use { input ->
                val buf = ByteArray(bufferSize)
                audioTrack.play()
                notify(trackListener) { it.onStart(path) }
                var firstFrame = true
                var waits = 0
                while (!stopped) {
                    // Read the flag before reading: all data is on disk once it is set.
                    val done = finished
                    val n = input.read(buf)
                    if (n > 0) {
                        waits = 0
                        if (firstFrame) {
                            firstFrame = false
                            calculator?.start()
                        }
                        audioTrack.write(buf, 0, n)
                        written += n
                        notify(trackListener) { it.onProgress(written) }
                    } else if (done) {
                        break
                    } else {
                        waits++
                        calculator?.scheduleRetry(WAIT_MS, waits, true)
                        delay(WAIT_MS)
                    }
                }
            }
            if (!stopped) {
                // Let what is buffered in the track play out before reporting the end.
                audioTrack.stop()
                val frames = written / frameSize
                val deadline = System.currentTimeMillis() + drainMs(frames, cfg.sampleRate)
                while (!stopped && (audioTrack.playbackHeadPosition.toLong() and 0xFFFFFFFFL) < frames &&
                    System.currentTimeMillis() < deadline
                ) {
                    delay(WAIT_MS)
                }
            }
            if (stopped) {
                notify(trackListener) { it.onStop(path) }
            } else {
                notify(trackListener) { it.onComplete(path) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            notify(trackListener) { it.onError(ERROR_PLAY, "play $path failed: ${e.message}", e) }
        } finally {
            track = null
            audioTrack.release()
        }
    }

    override fun stopPlay() {
        stopped = true
        val t = track ?: return
        try {
            t.pause()
            t.flush()
        } catch (e: IllegalStateException) {
            TtsLogger.logWarnThrowable("stopPlay failed", e)
        }
    }

    override fun finishPlay(finish: Boolean) {
        finished = finish
    }

    /** Calls the per-play listener and the set listener (once when they are the same). */
    private inline fun notify(trackListener: AudioPlayer3.PlayerListener?, call: (AudioPlayer3.PlayerListener) -> Unit) {
        trackListener?.let(call)
        val l = listener
        if (l != null && l !== trackListener) {
            call(l)
        }
    }

    private fun readSize(cfg: TtsGenerator.WavInfo): Int {
        val min = AudioTrack.getMinBufferSize(cfg.sampleRate, cfg.channelConfig, cfg.encoding)
        return if (min > 0) min else TtsGenerator.DEFAULT_BUFFER_SIZE
    }

    /** Time the track needs to play [frames], plus a margin, as the upper bound of the drain wait. */
    private fun drainMs(frames: Long, sampleRate: Int): Long {
        return frames * 1000L / sampleRate.coerceAtLeast(1) + DRAIN_MARGIN_MS
    }

    companion object {
        private const val WAIT_MS = 20L
        private const val DRAIN_MARGIN_MS = 1000L
        private const val ERROR_TRACK = -1
        private const val ERROR_PLAY = -2

        /** A new player with the default speech format (mono 16-bit at the configured sample rate). */
        fun defaultPlayer(): AudioPlayer3 = AudioTrackManager()
    }
}
