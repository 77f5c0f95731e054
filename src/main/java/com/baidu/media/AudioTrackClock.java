/*
 * Drives one 48 kHz 16-bit PCM AudioTrack and turns what it reports into a frame-position clock.
 * startTrack creates and plays the track under lock. pauseImmediately, flush and stopPlayback
 * mute, drain or release it and reset the position bookkeeping. getTimestampPosition combines the
 * track's AudioTimestamp, its unwrapped head position and writtenFrames through the position
 * tracker, then optionally smooths the result. getAdjustedPosition and getTimestampSnapshot build
 * on getTimestampPosition. Monitors nest as timestampProvider, then timestamp, then
 * positionUnwrapper, while lock guards installing and removing the track.
 */
package com.baidu.media;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicLong;

/**
 * AudioTrack clock
 *
 * AudioTrack
 * creates timestamp based clock
 */
public final class AudioTrackClock {

    public final AudioStallReason faultMode;
    public final Object lock;
    /**
     * Assigned only while holding lock in this class; readers copy it to a local once and use that
     * copy for the whole call.
     */
    public volatile AudioTrack track;
    public int pendingState;
    public boolean initialized;
    public final AtomicLong writtenFrames;
    public final ReadCursor positionUnwrapper;
    public final PlaybackPositionTracker timestampProvider;
    public final TimestampSmoother smoother;
    public final SyncLock clock;
    public final AudioTimestamp timestamp;
    /**
     * Set by pauseImmediately and left set by stopPlayback. While it is set, startTrack returns
     * without creating a track and flush does not resume playback.
     */
    public volatile boolean stopRequested;
    public final ThreadLocal lastPosition;
    public volatile long timestampFramePosition;
    public volatile long timestampNanoTime;
    public volatile long lastNanoTime;
    public boolean debugEnabled;
    public final StopwatchState correction;
    public final ThreadLocal debugSample;

    public static final TagLogger LOG = new TagLogger("audio", "gvh_android", null);

    public AudioTrackClock(AudioStallReason faultMode) {
        Intrinsics.checkNotNullParameter(faultMode, "faultMode");
        this.faultMode = faultMode;
        this.lock = new Object();
        this.writtenFrames = new AtomicLong(0L);
        this.positionUnwrapper = new ReadCursor();
        this.timestampProvider = new PlaybackPositionTracker();
        this.smoother = new TimestampSmoother();
        this.clock = new SyncLock();
        this.timestamp = new AudioTimestamp();
        new ThreadLocal();
        new ThreadLocal();
        this.lastPosition = new ThreadLocal();
        this.timestampFramePosition = -1L;
        this.timestampNanoTime = -1L;
        this.lastNanoTime = -1L;
        this.correction = new StopwatchState(faultMode, ClockModes.DEFAULT);
        this.debugSample = new ThreadLocal();
    }

    // ---------------- 核心时钟 ----------------

    public final void stopPlayback() {
        // 1) 停声与取消淡出
        this.pauseImmediately();

        // 2) 释放 AudioTrack
        AudioTrack t;
        // The reference is detached under lock so a concurrent startTrack sees null, while stop
        // and release run outside the lock. Each call is wrapped separately so a failure in stop
        // still lets release run.
        synchronized (lock) {
            t = track;
            track = null;
        }
        if (t != null) {
            try { t.stop(); } catch (Throwable ignored) {}
            try { t.release(); } catch (Throwable ignored) {}
        }

        // 3) 清零源侧计数
        writtenFrames.set(0L);

        // 4) 清零时钟与平滑内部
        positionUnwrapper.reset();
        // Every position stage restarts; the head unwrapper must reset too, or its stored wrap
        // count would be added to the positions of the next track.
        timestampProvider.reset();
        smoother.reset();
        clock.sync();

        // 5) 清除首跳相关状态
        correction.startMs = -1L;
        correction.stopMs = -1L;
        correction.running = false;
    }

    /** Drops the data queued in the track and restarts the position bookkeeping; the track is kept. */
    public final void flush() {
        AudioTrack t = this.track;
        if (t == null) return;
        try { t.pause(); } catch (Throwable ignored) {}
        try { t.flush(); } catch (Throwable ignored) {}
        writtenFrames.set(0L);
        positionUnwrapper.reset();
        timestampProvider.reset();
        smoother.reset();
        // pauseImmediately sets stopRequested, so a flush after a stop leaves the track paused.
        if (!stopRequested) {
            try { t.play(); } catch (Throwable ignored) {}
        }
    }

    // ---------------- 位置计算 ----------------

    public final long getPlaybackPosition() {
        AudioTrack t = this.track;
        if (t == null) {
            // 无轨道，返回 0
            return 0L;
        }
        // The head position is a 32-bit counter; masking it to unsigned and adding the accumulated
        // wrap count in size extends it to 64 bits.
        int hp = t.getPlaybackHeadPosition();
        synchronized (positionUnwrapper) {
            long current = ((long) hp) & 0xFFFFFFFFL;
            if (!positionUnwrapper.eof) {
                positionUnwrapper.eof = true; // init
                positionUnwrapper.position = current;
                return current;
            }

            long last = positionUnwrapper.position;
            // A backward step larger than 2^31 counts as a wrap. For example, a last value of
            // 0xFFFFFF00 and a current value of 0x100 differ by 0xFFFFFE00, so 2^32 is added to
            // size. Smaller backward steps are returned unchanged.
            if (current < last) {
                long diff = last - current;
                if (diff > 0x7FFFFFFFL) {
                    positionUnwrapper.size += 0x100000000L;
                }
            }

            positionUnwrapper.position = current;
            return current + positionUnwrapper.size;
        }
    }

    public final long getAdjustedPosition(boolean logTransition) {
        long pos = getTimestampPosition(logTransition);
        AudioStallReason fm = faultMode;
        Intrinsics.checkNotNullParameter(fm, "mode");
        switch (fm) {
            case NONE:
                // max(pos - 3*48000/2, 0)
                long offset = 48000 * 3L / 2L;
                pos = MathUtil2.max(pos - offset, 0L);
                break;
            default:
                break;
        }

        // 由 clockMode 的序号决定超时时长
        long timeoutMs;
        // Only clock-mode ordinals 6, 7 and 8 get a start-up hold; for any other mode timeoutMs
        // stays 0 and the hold block is skipped.
        switch (correction.clockMode.ordinal()) {
            case 6:
                timeoutMs = 300L;
                break;
            case 7:
                timeoutMs = 600L;
                break;
            case 8:
                timeoutMs = 1500L;
                break;
            default:
                timeoutMs = 0L;
                break;
        }

        // The first call that reaches 48000 frames stores the current time in stopMs and the
        // position in startMs. Callers then see that frozen position until timeoutMs passes. With
        // a 300 ms timeout and a first hit at 1000 ms, startMs is returned through 1299 ms; at
        // 1300 ms running becomes true, and later calls return pos.
        if (timeoutMs > 0L && !correction.running && pos >= 48000) {
            long now = ((Number) correction.monotonicMs.invoke()).longValue();
            if (correction.stopMs < 0L) {
                correction.stopMs = now;
                correction.startMs = pos;
            }
            if (now - correction.stopMs < timeoutMs) {
                // 静音：停留在起始点
                return correction.startMs;
            } else {
                correction.running = true;
            }
        }
        return pos;
    }

    public final void pauseImmediately() {
        // 标记 stopRequested 并立即静音、暂停
        AudioTrack t;
        // stopRequested is set under the same lock that startTrack checks, so a start that has not
        // yet installed its track releases that track instead.
        synchronized (lock) {
            stopRequested = true;
            t = track;
        }
        if (t == null) return;
        // Volume is set to zero before the pause so output goes silent at once. flush then
        // discards the queued data, which is why the smoother state is also reset.
        try { t.setVolume(0f); } catch (Throwable ignored) {}
        try { t.pause(); } catch (Throwable ignored) {}
        try { t.flush(); } catch (Throwable ignored) {}
        smoother.reset();
        LOG.info("AudioTrack stopped immediately");
    }

    public final long getTimestampPosition(boolean logTransition) {
        // Holding timestampProvider serialises tracker updates; getTimestampSnapshot takes this
        // monitor first and re-enters it here.
        synchronized (timestampProvider) {
            long nanoTimeLong = -1L;
            Long framePositionNullable = null;
            AudioTrack t = track;

            // 1) 拉取 Timestamp（线程安全）
            synchronized (timestamp) {
                try {
                    boolean ok = (t != null) && t.getTimestamp(timestamp);
                    if (ok) {
                        timestampFramePosition = timestamp.framePosition;
                        timestampNanoTime = timestamp.nanoTime;
                        nanoTimeLong = timestamp.nanoTime;
                        framePositionNullable = timestamp.framePosition;
                    } else {
                        timestampFramePosition = -1L;
                        timestampNanoTime = -1L;
                    }
                } catch (Throwable ignored) {
                    timestampFramePosition = -1L;
                    timestampNanoTime = -1L;
                }
            }

            // 2) 来自 HeadPosition 兜底
            long head = getPlaybackPosition();
            long now = System.nanoTime();

            // 3) 更新跟踪器
            long pos = timestampProvider.updatePosition(framePositionNullable, head, nanoTimeLong, now, writtenFrames.get());
            // The raw timestamp frame reaches the debug sample and the smoother only when the
            // tracker reports the timestamp as its source; otherwise null is passed.
            boolean usingTs = Intrinsics.areEqual(timestampProvider.positionSource, "timestamp");
            Long providerTs = usingTs ? framePositionNullable : null;

            // 4) 记录 thread-local 便于快照读取
            lastPosition.set(pos);
            lastNanoTime = now;

            // 5) 观测输出质量（DEBUG 专用）
            boolean isPlaying = false;
            if (!stopRequested && t != null) {
                try {
                    // 3 is AudioTrack.PLAYSTATE_PLAYING. A pending stop, a missing track or a
                    // failed query all count as not playing.
                    isPlaying = (t.getPlayState() == 3);
                } catch (Throwable ignored) {
                    isPlaying = false;
                }
            }
            if (debugEnabled) {
                long chosenTsLong = providerTs != null ? providerTs : head;
                // The sample is marked consistent only with a live track in NONE mode, when pos
                // equals the chosen raw reading and does not exceed writtenFrames.
                boolean tsConsistent = (t != null)
                        && (pos == chosenTsLong)
                        && (pos <= writtenFrames.get())
                        && (faultMode == AudioStallReason.NONE);

                long usedNano = usingTs ? nanoTimeLong : now;
                debugSample.set(new MeasuredAudioPosition(
                        pos,
                        usedNano,
                        tsConsistent,
                        isPlaying,
                        timestampProvider.positionSource
                ));
            }

            // 6) 平滑
            if (logTransition && faultMode == AudioStallReason.NONE) {
                pos = smoother.smoothTimestamp(pos, providerTs, nanoTimeLong, now, writtenFrames.get(), isPlaying);
            }

            return pos;
        }
    }

    public final void startTrack() {

        synchronized (this.lock) {
            // The state is checked again after construction, because the lock is not held while
            // the track is built.
            if (this.track != null || this.stopRequested) {
                return;
            }
        }

        int sampleRate = 48000;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        int minBufferSize2 = AudioTrack.getMinBufferSize(sampleRate, 12, audioFormat);
        int periodBytes = minBufferSize2;
        // The buffer is four times the platform minimum; a 3840-byte minimum, for example, gives
        // 15360 bytes.
        int targetBytes = 4 * periodBytes;
        int bufferSize = MathUtil2.max(targetBytes, minBufferSize2);

        AudioAttributes build = new AudioAttributes.Builder()
                .setUsage(1)
                .setContentType(1)
                .build();

        AudioTrack t = new AudioTrack(
                build,
                new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(12).setEncoding(audioFormat).build(),
                bufferSize,
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE
        );

        boolean started;
        synchronized (this.lock) {
            // If a start or a stop won the race, the new track is released unused. If play fails,
            // the track is released before the exception is rethrown.
            if (this.stopRequested || this.track != null) {
                started = false;
            } else {
                try {
                    t.play();
                } catch (RuntimeException e) {
                    try { t.release(); } catch (Throwable ignored) {}
                    throw e;
                }
                this.track = t;
                started = true;
            }
        }

        if (!started) {
            try { t.release(); } catch (Throwable ignored) {}
            return;
        }

        LOG.info("AudioTrack started " + sampleRate + "Hz " + 2 + "ch " + "buf=" + bufferSize);
    }

    public final PlaybackPosition getTimestampSnapshot() {
        synchronized (this.timestampProvider) {
            getTimestampPosition(false);

            long now = this.lastNanoTime;
            long framePos = this.timestampFramePosition;
            long tsNano = this.timestampNanoTime;

            // A snapshot is returned only when the tracker used the timestamp, both fields are
            // set, the timestamp is at most 500 ms older than the last read, and its frame does
            // not exceed writtenFrames. In every other case the result is null.
            long age = now - tsNano;
            boolean valid = Intrinsics.areEqual(this.timestampProvider.positionSource, "timestamp")
                    && framePos >= 0L && tsNano > 0L && age >= 0L && age < 500000001L
                    && framePos <= this.writtenFrames.get();

            return valid ? new PlaybackPosition(framePos, tsNano, now) : null;
        }
    }
}
