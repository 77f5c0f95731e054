/*
 * start opens an AudioRecord and one reader thread that scales each read to floats and passes it
 * to onChunk; stop clears the shared volatile running flag and waits for the thread, which stops
 * and releases the recorder itself.
 */
package com.syrivel.asr

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * Records mono 16-bit audio from the microphone at sampleRate and hands it on as float samples in
 * [-1, 1), chunkMs milliseconds per chunk, on its own thread. Needs the RECORD_AUDIO permission.
 */
class AudioRecordHelper(private val sampleRate: Int = 16000, private val chunkMs: Int = 100) {

    @Volatile
    private var running = false
    private var thread: Thread? = null

    @SuppressLint("MissingPermission")
    @Synchronized
    fun start(onChunk: (FloatArray) -> Unit) {
        if (running) return
        // Samples per chunk, e.g. 16000 * 100 / 1000 = 1600.
        val chunkSamples = sampleRate * chunkMs / 1000
        val minBuffer = AudioRecord.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // The buffer holds at least two chunks of 2-byte samples (1600 * 2 * 2 = 6400 bytes), or
        // the platform minimum if that is larger.
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, chunkSamples * 2 * 2)
        )
        // On failure the recorder is released and IllegalStateException is thrown; running stays
        // false, so start can be called again.
        check(record.state == AudioRecord.STATE_INITIALIZED) { record.release(); "AudioRecord init failed" }
        record.startRecording()
        running = true
        thread = Thread({
            val pcm = ShortArray(chunkSamples)
            try {
                while (running) {
                    val n = record.read(pcm, 0, pcm.size)
                    // A read of zero or a negative error code ends the loop.
                    if (n <= 0) break
                    val floats = FloatArray(n) { pcm[it] / 32768f }
                    onChunk(floats)
                }
            } finally {
                running = false
                record.stop()
                record.release()
            }
        }, "asr-audio-record").also { it.start() }
    }

    @Synchronized
    fun stop() {
        running = false
        thread?.join(1000)
        thread = null
    }
}
