/*
 * Buffers MediaCodec's asynchronous callbacks under one lock so that another thread can poll them.
 * Format changes show up in the output queue as -2, matching
 * MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, with the format held in a parallel queue. attachToCodec
 * must run first; it starts the handler thread and routes all callbacks there. Errors from
 * callbacks or posted tasks are stored and rethrown once by the next dequeue call. While posted
 * tasks are pending, or after shutdown, both dequeue methods return -1.
 */
package com.baidu.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayDeque;

@RequiresApi(23)
public final class AsyncCodecCallback extends MediaCodec.Callback {

    @Nullable
    @GuardedBy("lock")
    private MediaCodec.CodecException codecException;
    @GuardedBy("lock")
    private final IntQueue availableInputIndices;
    @GuardedBy("lock")
    private final IntQueue availableOutputIndices;
    @GuardedBy("lock")
    private final ArrayDeque<MediaCodec.BufferInfo> bufferInfos;
    @GuardedBy("lock")
    private final ArrayDeque<MediaFormat> formats;
    /**
     * Newest format saved by a flush; it is queued again ahead of the next output buffer, so the
     * consumer sees it after the flush.
     */
    @Nullable
    @GuardedBy("lock")
    private MediaFormat pendingFormat;
    /**
     * Set only when dequeueOutputBufferIndex hands out a -2; getOutputFormat throws until then.
     */
    @Nullable
    @GuardedBy("lock")
    private MediaFormat outputFormat;
    @Nullable
    @GuardedBy("lock")
    private IllegalStateException illegalStateException;
    /**
     * Count of posted tasks whose handler run has not happened yet.
     */
    @GuardedBy("lock")
    private long pendingOps;
    /**
     * Set only by shutdown and never cleared, so afterwards every dequeue returns -1 and posted
     * tasks are skipped.
     */
    @GuardedBy("lock")
    private boolean flushing;
    private final HandlerThread handlerThread;
    private Handler handler;
    private final Object lock = new Object();

    AsyncCodecCallback(HandlerThread handlerThread) {
        this.handlerThread = handlerThread;
        this.availableInputIndices = new IntQueue();
        this.availableOutputIndices = new IntQueue();
        this.bufferInfos = new ArrayDeque<>();
        this.formats = new ArrayDeque<>();
    }

    /**
     * Clears the stored error before throwing it, so each error is thrown only once.
     */
    @GuardedBy("lock")
    private void maybeThrowIllegalStateException() {
        IllegalStateException illegalStateException = this.illegalStateException;
        if (illegalStateException != null) {
            this.illegalStateException = null;
            throw illegalStateException;
        }
    }

    @GuardedBy("lock")
    private void maybeThrowCodecException() {
        MediaCodec.CodecException codecException = this.codecException;
        if (codecException != null) {
            this.codecException = null;
            throw codecException;
        }
    }

    /**
     * Each -2 marker is paired in order with one entry in formats.
     */
    @GuardedBy("lock")
    private void enqueueFormat(MediaFormat format) {
        this.availableOutputIndices.addLast(-2);
        this.formats.add(format);
    }

    @GuardedBy("lock")
    private boolean hasPendingWork() {
        return this.pendingOps > 0 || this.flushing;
    }

    /**
     * Drops all queued indices, infos and formats and any codec error, but keeps the newest queued
     * format in pendingFormat; a stored illegal-state error is kept.
     */
    @GuardedBy("lock")
    private void flushQueues() {
        if (!this.formats.isEmpty()) {
            this.pendingFormat = this.formats.getLast();
        }
        this.availableInputIndices.clear();
        this.availableOutputIndices.clear();
        this.bufferInfos.clear();
        this.formats.clear();
        this.codecException = null;
    }

    private void setIllegalStateException(IllegalStateException illegalStateException) {
        Object obj = this.lock;
        synchronized (obj) {
            this.illegalStateException = illegalStateException;
        }
    }

    /**
     * The illegal-state error takes precedence; if both are stored, the codec error waits for the
     * next call.
     */
    @GuardedBy("lock")
    private void maybeThrowErrors() {
        maybeThrowIllegalStateException();
        maybeThrowCodecException();
    }

    /**
     * Each handler run decrements pendingOps, and only the run that brings it to zero flushes the
     * queues and runs its task. For example, two postTask calls give 2; the first run drops it to
     * 1 and returns without running its task, the second reaches 0, flushes and runs. Dropping
     * below zero stores an IllegalStateException. Task exceptions are stored, not thrown.
     */
    @GuardedBy("lock")
    private void runIfPending(Runnable task) {
        if (this.flushing) {
            return;
        }
        long j = this.pendingOps - 1;
        this.pendingOps = j;
        if (j > 0) {
            return;
        }
        if (j < 0) {
            setIllegalStateException(new IllegalStateException());
            return;
        }
        flushQueues();
        try {
            task.run();
        } catch (IllegalStateException exception) {
            setIllegalStateException(exception);
        } catch (Exception e) {
            setIllegalStateException(new IllegalStateException(e));
        }
    }

    private void runSynchronized(Runnable task) {
        Object obj = this.lock;
        synchronized (obj) {
            runIfPending(task);
        }
    }

    /**
     * The count rises under the lock before the post, so dequeue calls return -1 from now until
     * the task's run; the handler must already be set by attachToCodec.
     */
    public void postTask(Runnable task) {
        Object obj = this.lock;
        synchronized (obj) {
            this.pendingOps++;
            BinarySearchUtil.checkNotNull(this.handler).post(() -> {
                runSynchronized(task);
            });
        }
    }

    /**
     * -1 matches MediaCodec.INFO_TRY_AGAIN_LATER; stored errors are thrown only when no work is
     * pending.
     */
    public int dequeueInputBufferIndex() {
        Object obj = this.lock;
        synchronized (obj) {
            if (!hasPendingWork()) {
                maybeThrowErrors();
                return this.availableInputIndices.isEmpty() ? -1 : this.availableInputIndices.removeFirst();
            }
            return -1;
        }
    }

    public MediaFormat getOutputFormat() {
        Object obj = this.lock;
        synchronized (obj) {
            MediaFormat mediaFormat = this.outputFormat;
            if (mediaFormat == null) {
                throw new IllegalStateException();
            }
            return mediaFormat;
        }
    }

    /**
     * Keeps only the latest error; an earlier one not yet thrown is replaced.
     */
    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        Object obj = this.lock;
        synchronized (obj) {
            this.codecException = e;
        }
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        Object obj = this.lock;
        synchronized (obj) {
            this.availableInputIndices.addLast(index);
        }
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        Object obj = this.lock;
        synchronized (obj) {
            if (this.pendingFormat != null) {
                enqueueFormat(this.pendingFormat);
                this.pendingFormat = null;
            }
            this.availableOutputIndices.addLast(index);
            this.bufferInfos.add(info);
        }
    }

    /**
     * A new format replaces any pending one, so the older pending format is dropped.
     */
    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        Object obj = this.lock;
        synchronized (obj) {
            enqueueFormat(format);
            this.pendingFormat = null;
        }
    }

    /**
     * HandlerThread.quit discards tasks still queued there, and flushing makes any that do run
     * return at once.
     */
    public void shutdown() {
        Object obj = this.lock;
        synchronized (obj) {
            this.flushing = true;
            this.handlerThread.quit();
            flushQueues();
        }
    }

    /**
     * Example: after a format change and then buffer 3, the first call returns -2 and sets
     * outputFormat, the second returns 3 and copies its offset, size, time and flags into
     * bufferInfo.
     */
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        Object obj = this.lock;
        synchronized (obj) {
            if (hasPendingWork()) {
                return -1;
            }
            maybeThrowErrors();
            if (this.availableOutputIndices.isEmpty()) {
                return -1;
            }
            int index = this.availableOutputIndices.removeFirst();
            if (index >= 0) {
                // A buffer index needs an earlier -2 to have set outputFormat.
                Assertions.checkNotNull(this.outputFormat);
                MediaCodec.BufferInfo nextInfo = this.bufferInfos.remove();
                bufferInfo.set(nextInfo.offset, nextInfo.size, nextInfo.presentationTimeUs, nextInfo.flags);
            } else if (index == -2) {
                this.outputFormat = this.formats.remove();
            }

            return index;
        }
    }

    /**
     * May run only once, while handler is null; the handler thread's looper receives every codec
     * callback.
     */
    public void attachToCodec(MediaCodec codec) {
        Assertions.checkState(this.handler == null);
        this.handlerThread.start();
        Handler handler = new Handler(this.handlerThread.getLooper());
        codec.setCallback(this, handler);
        this.handler = handler;
    }
}
