/*
 * Records from the microphone on a daemon thread and delivers whole chunks through onChunk until
 * stop() or a read failure ends the session. A session is one start() and its worker thread;
 * running plus worker decide whether that thread may keep reading. Each new worker first joins the
 * previous one, so the old session's cleanup and onStopped finish before the microphone is opened
 * again. The worker publishes its AudioRecord in recorder so stop() can halt it from another
 * thread.
 */
package com.baidu.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.dalvenor.vh.android.GuardVHLogLevel;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android 端收音。
 *
 *  - 录音线程：start() 启动 "GuardVH-mic" daemon 线程，用 AudioRecord 以 16kHz 单声道 16bit 录音；
 *    stop() 另开一个 "GuardVH-mic-stop" 短线程停止 AudioRecord。
 *  - 块大小：每凑满 5120 字节就在录音线程上同步回调 onChunk(chunk, false)。
 *  - 终态：开始录音后线程退出时补发 onChunk(空数组, true)，最后调用 onStopped。
 */
public final class AudioCapture {

    public static final TagLogger log = new TagLogger("mic", "gvh_android", null);

    private static final int CHUNK_BYTES = 5120; // 固定块大小，不足一块的数据不回调

    private static final int    SAMPLE_RATE = 16000;
    private static final int    CHANNELS    = 1;

    public final ChunkCallback                onChunk;
    public final MicRecorderStopTask onStopped;
    /**
     * Set by start(); cleared by stop() or by endSession when the current worker ends.
     */
    public final AtomicBoolean        running  = new AtomicBoolean(false);
    /**
     * Published by the record thread once built and cleared as it exits; stop() takes whatever is
     * there at that moment, possibly null.
     */
    public volatile AudioRecord       recorder;
    /** The record thread of the current session; a record thread that is no longer current exits. */
    private volatile Thread           worker;

    public AudioCapture(ChunkCallback onChunk, MicRecorderStopTask onStopped) {
        this.onChunk  = onChunk;
        this.onStopped = onStopped;
    }

    public void start() {
        Thread t;
        // The lock keeps the running check and the worker swap atomic against endSession, so an
        // old thread that is exiting cannot clear running for the new session.
        synchronized (this) {
            if (!running.compareAndSet(false, true)) {
                log.warn("already running");
                return;
            }
            Thread prev = worker;
            // Joining prev first means the previous session's final chunk, release and onStopped
            // all finish before this session builds its AudioRecord.
            t = new Thread(() -> { awaitExit(prev); recordLoop(this); }, "GuardVH-mic");
            worker = t;
        }
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        // Only a running capture is stopped; a second stop(), or a stop() before start(), returns
        // at once.
        if (!running.compareAndSet(true, false)) return;
        log.info("stop requested");
        // 在单独的线程上停止 AudioRecord
        AudioRecord r = recorder;
        Thread stopper = new Thread(() -> stopRecorder(r), "GuardVH-mic-stop");
        stopper.setDaemon(true);
        stopper.start();
    }

    public static void stopRecorder(AudioRecord r) {
        try {
            if (r != null) r.stop();
        } catch (Throwable t) {
            // 已停则忽略
        }
    }

    /**
     * If interrupted while waiting, the interrupt flag is restored and the new session goes ahead
     * without waiting further.
     */
    private static void awaitExit(Thread prev) {
        if (prev == null) return;
        try {
            prev.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A stop() followed quickly by start() makes running true again, but the old thread is no
     * longer worker, so it still stops.
     */
    private static boolean isCurrent(AudioCapture owner) {
        return owner.running.get() && owner.worker == Thread.currentThread();
    }

    /**
     * Clears running only for the current worker, so a stale thread ending never cancels a newer
     * session.
     */
    private static void endSession(AudioCapture owner) {
        synchronized (owner) {
            if (owner.worker == Thread.currentThread()) owner.running.set(false);
        }
    }

    /**
     * Runs on the record thread and cleans up in finally on every exit path: init failure, stop,
     * failed read or exception.
     */
    public static void recordLoop(AudioCapture owner) {
        AudioRecord record = null;

        boolean started = false;
        try {
            int minBuf = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    CHANNELS == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // With CHUNK_BYTES 5120 the buffer is at least 20480 bytes, four chunks.
            minBuf = MathUtil2.coerceAtLeast(minBuf, CHUNK_BYTES * 4);
            log.info("start sampleRate=" + SAMPLE_RATE + " minBuf=" + minBuf);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    CHANNELS == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBuf);
            // Published before the state check so a stop() during startup can already reach it.
            owner.recorder = record;
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(log.logcatTag, log.formatMessage("AudioRecord not initialized"));
                GateLogHelper.dispatch(log.tag, GuardVHLogLevel.ERROR, "AudioRecord not initialized");
                // started is still false, so no final chunk is sent, but finally still releases
                // the recorder and calls onStopped.
                return;
            }
            // 初始化后再确认一次 running：期间已 stop 则不再开始录音
            if (!isCurrent(owner)) return;
            record.startRecording();
            // Only from here on does finally send the final empty chunk.
            started = true;
            // One buffer is reused for every read; each full chunk is copied before the callback,
            // so the consumer may keep the array.
            byte[] chunk = new byte[CHUNK_BYTES];
            while (isCurrent(owner)) {
                // 累积凑满整块再回调；read 可能返回短数据，循环直到 chunk 填满或 running 已关
                int filled = 0;
                while (filled < CHUNK_BYTES && isCurrent(owner)) {
                    int n = record.read(chunk, filled, CHUNK_BYTES - filled);
                    if (n <= 0) {
                        // read 返回 0/负数则中止录音
                        log.warn("AudioRecord.read=" + n + ", abort");
                        // Ending the session also ends the outer loop; the partly filled chunk is
                        // dropped.
                        endSession(owner);
                        break;
                    }
                    filled += n;
                }
                if (filled == CHUNK_BYTES) {
                    owner.onChunk.invoke(Arrays.copyOf(chunk, CHUNK_BYTES), false);
                }
            }
        } catch (Throwable e) {
            // 仍在运行时视为崩溃，否则是 stop 导致的读取结束
            if (owner.running.get()) log.error("record thread crashed: " + e.getMessage());
            else log.info("record read stopped: " + e.getMessage());
        } finally {
            // Also covers exceptions and the not-initialized return, so a later start() is
            // accepted.
            endSession(owner);
            // 已开始录音时向下游补发终态包
            if (started) {
                try {
                    owner.onChunk.invoke(new byte[0], true);
                } catch (Throwable e) {
                    log.error("record final callback failed: " + e.getMessage());
                }
            }
            owner.recorder = null;
            if (record != null) {
                try { record.stop(); } catch (Throwable ignored) {}
                try { record.release(); } catch (Throwable ignored) {}
            }
            Log.i(log.logcatTag, log.formatMessage("record thread exited"));
            GateLogHelper.dispatch(log.tag, GuardVHLogLevel.INFO, "record thread exited");
            // Called after the recorder is released; a next session waiting in awaitExit resumes
            // only after this thread returns.
            owner.onStopped.invoke();
        }
    }
}
