/*
 * Moves MediaCodec input queueing off the caller's thread onto a HandlerThread. The caller fills a
 * pooled QueueParams and posts it as message 0 (plain buffer) or message 1 (encrypted buffer, with
 * crypto info copied into the holder's CryptoInfo). The handler thread makes the codec call and
 * then returns the holder to the shared pool. Codec exceptions raised on that thread are stored in
 * pendingError and rethrown on the caller's next queue or flush call. start must run before any
 * queue call, because handler is created only there.
 */
package com.baidu.media;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RequiresApi(23)
public class AsyncCryptoQueue {
    /**
     * Pool shared by every instance, so holders and their CryptoInfo arrays are reused rather than
     * allocated per buffer. Holders are taken on caller threads and returned on handler threads,
     * so each access synchronizes on the deque itself.
     */
    @GuardedBy("MESSAGE_PARAMS_INSTANCE_POOL")
    private static final ArrayDeque<QueueParams> paramsPool = new ArrayDeque<>();
    /**
     * Holds the last codec error from the handler thread. A newer error overwrites an unread older
     * one, and getAndSet clears it, so each stored error is thrown once.
     */
    private final AtomicReference<RuntimeException> pendingError;

    /**
     * When true, each secure queue call is serialized through the static secureLock, across all
     * instances.
     */
    private final boolean useSecureInput;
    private final MediaCodec codec;
    private final HandlerThread thread;

    private static final Object secureLock = new Object();
    /**
     * Closed by consume in flushSync and opened by the handler thread on message 2, so the caller
     * can wait for the queue to drain.
     */
    private final ConditionVariable condition;
    private boolean started;
    private Handler handler;

    /**
     * Copies input into output when output is non-null and at least as long, which keeps a pooled
     * array. Otherwise it allocates an exact copy. Null input returns output unchanged. For
     * example, input {5,7} into an output of length 4 fills slots 0 and 1 and leaves the old
     * values in slots 2 and 3.
     */
    @Nullable
    private static int[] reuseIntArray(
            @Nullable int[] input, @Nullable int[] output) {
        if (input == null) {
            return output;
        } else if (output == null || output.length < input.length) {
            return Arrays.copyOf(input, input.length);
        } else {
            System.arraycopy(input, 0, output, 0, input.length);
            return output;
        }
    }

    /**
     * Takes the head of the pool, or allocates a new holder when the pool is empty.
     */
    private static QueueParams obtainParams() {
        synchronized (paramsPool) {
            return paramsPool.isEmpty() ? new QueueParams() : paramsPool.removeFirst();
        }
    }

    private void maybeThrowPendingError() {
        RuntimeException error = pendingError.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    /**
     * Refills a pooled CryptoInfo from the sample, reusing its arrays where they are long enough.
     * key and iv must end up non-null, so checkNotNull fails when both the source and the existing
     * array are null.
     */
    private static void applyCryptoInfo(SampleCryptoInfo source, MediaCodec.CryptoInfo cryptoInfo) {
        cryptoInfo.numSubSamples = source.numSubSamples;
        cryptoInfo.numBytesOfClearData = reuseIntArray(source.numBytesOfClearData, cryptoInfo.numBytesOfClearData);
        cryptoInfo.numBytesOfEncryptedData = reuseIntArray(source.numBytesOfEncryptedData, cryptoInfo.numBytesOfEncryptedData);
        cryptoInfo.key = Assertions.checkNotNull(reuseByteArray(source.key, cryptoInfo.key));
        cryptoInfo.iv = Assertions.checkNotNull(reuseByteArray(source.iv, cryptoInfo.iv));
        cryptoInfo.mode = source.mode;
        // CryptoInfo.setPattern exists only from API 24, so older devices keep only the mode.
        if (BinarySearchUtil.SDK_INT >= 24) {
            NoOpHelper2.doNothing();
            cryptoInfo.setPattern(CryptoPatterns.create(source.encryptedBlocks, source.skippedBlocks));
        }
    }

    /**
     * Runs on the handler thread. The exception is stored rather than thrown so that it reaches
     * the caller's thread.
     */
    private void doQueueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        try {
            codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        } catch (RuntimeException e) {
            setPendingError(e);
        }
    }

    private void flushSync() throws InterruptedException {
        // Closing first means an earlier open cannot let block return at once. Message 2 is queued
        // behind all earlier messages, so block returns only after they have been handled.
        condition.consume();
        BinarySearchUtil.castNonNull(handler).obtainMessage(2).sendToTarget();
        condition.block();
    }

    /**
     * Codes 0 and 1 carry a QueueParams and code 2 only wakes the waiting caller. Any other code
     * is stored as an IllegalStateException whose message is the code.
     */
    private void dispatchMessage(Message msg) {
        QueueParams params = null;
        switch (msg.what) {
            case 0:
                params = (QueueParams) msg.obj;
                doQueueInputBuffer(
                        params.index, params.offset, params.size, params.presentationTimeUs, params.flags);
                break;
            case 1:
                params = (QueueParams) msg.obj;
                doQueueSecureInputBuffer(
                        params.index, params.offset, params.cryptoInfo, params.presentationTimeUs, params.flags);
                break;
            case 2:
                condition.open();
                break;
            default:
                setPendingError(new IllegalStateException(String.valueOf(msg.what)));
        }
        // The holder is recycled only after the codec call returns, so its CryptoInfo is not
        // refilled while that call is still using it.
        if (params != null) {
            recycleParams(params);
        }
    }

    private static void recycleParams(QueueParams params) {
        synchronized (paramsPool) {
            paramsPool.add(params);
        }
    }

    /**
     * Same reuse rule as reuseIntArray, applied to byte arrays.
     */
    @Nullable
    private static byte[] reuseByteArray(
            @Nullable byte[] input, @Nullable byte[] output) {
        if (input == null) {
            return output;
        }
        if (output != null && output.length >= input.length) {
            System.arraycopy(input, 0, output, 0, input.length);
            return output;
        }
        return Arrays.copyOf(input, input.length);
    }

    private void flushAndCheckError() throws InterruptedException {
        // Drops every message not yet handled. flushSync then waits for the message in progress,
        // and only after that is any stored error rethrown.
        BinarySearchUtil.castNonNull(handler).removeCallbacksAndMessages(null);
        flushSync();
        maybeThrowPendingError();
    }

    private void doQueueSecureInputBuffer(
            int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
        try {
            if (useSecureInput) {
                // The lock is static, so two codecs on different queues never submit secure
                // buffers at the same moment.
                synchronized (secureLock) {
                    codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
                }
            } else {
                codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
            }
        } catch (RuntimeException e) {
            setPendingError(e);
        }
    }

    /**
     * Returns whether {@link #queueSecureInputBuffer} needs to be synchronized.
     */
    private static boolean needsSecureWorkaround() {
        // Lowercasing first makes the match ignore case, so "Samsung" also matches.
        String lowerCaseManufacturer = AsciiCaseUtil.toLowerAscii(BinarySearchUtil.MANUFACTURER);
        return lowerCaseManufacturer.contains("samsung") || lowerCaseManufacturer.contains("motorola");
    }

    /**
     * Mutable holder that is reused through the pool. Its CryptoInfo is allocated once and
     * refilled for each secure buffer.
     */
    public static class QueueParams {

        public int index;
        public int offset;
        public final MediaCodec.CryptoInfo cryptoInfo;
        public long presentationTimeUs;
        public int flags;
        public int size;

        QueueParams() {
            cryptoInfo = new MediaCodec.CryptoInfo();
        }

        /**
         * Leaves cryptoInfo untouched. The secure path fills it separately through
         * applyCryptoInfo.
         */
        public void setParams(
                int index, int offset, int size, long presentationTimeUs, int flags) {
            this.index = index;
            this.offset = offset;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
            this.flags = flags;
        }
    }

    public AsyncCryptoQueue(
            MediaCodec codec, HandlerThread thread, boolean forceHandleMessage) {
        this(codec, thread, forceHandleMessage, new ConditionVariable());
    }

    @VisibleForTesting
    AsyncCryptoQueue(
            MediaCodec codec, HandlerThread thread, boolean forceHandleMessage, ConditionVariable condition) {
        this.codec = codec;
        this.thread = thread;
        this.condition = condition;
        pendingError = new AtomicReference<>();
        // Passing true forces serialized secure queueing even on devices that don't match the
        // manufacturer check.
        useSecureInput = forceHandleMessage || needsSecureWorkaround();
    }

    @VisibleForTesting
    void setPendingError(RuntimeException exception) {
        pendingError.set(exception);
    }

    /**
     * Does nothing before start. On interruption it restores the thread's interrupt flag and wraps
     * the exception.
     */
    public void flush() {
        if (started) {
            try {
                flushAndCheckError();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    public void shutdown() {
        if (started) {
            // If flush throws, the thread is not quit and started stays true.
            flush();
            thread.quit();
        }
        started = false;
    }

    public void queueSecureInputBuffer(
            int index, int offset, SampleCryptoInfo info, long presentationTimeUs, int flags) {
        // An error from an earlier buffer is thrown here, before any new work is queued.
        maybeThrowPendingError();
        QueueParams params = obtainParams();
        // Size is stored as 0 because the secure codec call takes no size argument.
        params.setParams(index, offset, /* size= */ 0, presentationTimeUs, flags);
        // The crypto data is copied before posting, so the caller may reuse its SampleCryptoInfo
        // as soon as this returns.
        applyCryptoInfo(info, params.cryptoInfo);
        BinarySearchUtil.castNonNull(handler).obtainMessage(1, params).sendToTarget();
    }

    public void queueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        maybeThrowPendingError();
        QueueParams params = obtainParams();
        params.setParams(index, offset, size, presentationTimeUs, flags);
        BinarySearchUtil.castNonNull(handler).obtainMessage(0, params).sendToTarget();
    }

    public void start() {
        if (!started) {
            thread.start();
            // HandlerThread.getLooper blocks until the started thread has prepared its looper.
            handler =
                    new Handler(thread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            AsyncCryptoQueue.this.dispatchMessage(msg);
                        }
                    };
            started = true;
        }
    }

    /**
     * Unlike flush, keeps queued messages and waits until all of them are handled, and it does not
     * rethrow a stored error.
     */
    public void waitUntilIdle() throws InterruptedException {
        flushSync();
    }
}
