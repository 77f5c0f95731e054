/*
 * Wraps a handle from ClientFactory and routes start, stop, keyframe, phase and observability
 * calls through GuardVHPullBridge under stateLock; each returns -100 (or null, or INVALID_ARG)
 * once the handle is zero or released. Frame callbacks come in pairs:
 * onFrameObservabilityCoordinate stashes a coordinate under coordinateLock, and the next onFrame
 * takes it and hands the frame to the delegate on the single callback thread. startAsync runs
 * start on a separate work thread. teardown detaches the handle under the lock, then stops and
 * destroys it outside the lock, then shuts down both executors with bounded waits.
 */
package com.dalvenor.vh.android.media

import com.baidu.media.ClientFactory
import com.baidu.media.ConnectionState
import com.baidu.media.GetFrameDelegate
import com.baidu.media.ObservabilityController
import com.baidu.media.OutputPump
import com.baidu.media.OutputPumpListener
import com.baidu.media.PullClientOptions
import com.baidu.media.TagLogger
import com.dalvenor.vh.android.GuardVHPullBridge
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class GuardVHPullClient private constructor(
    @Volatile private var handle: Long,
) : GuardVHPullBridge.FrameSink, ObservabilityController {

    companion object {
        @JvmField
        val log = TagLogger("media", "gvh_android", null)

        /**
         * A zero handle from the factory means creation failed, so the caller gets null instead of
         * a client.
         */
        @JvmStatic
        fun create(sdkConfigJson: String, configFlags: Long, options: PullClientOptions): GuardVHPullClient? {
            val created = ClientFactory.create(sdkConfigJson, configFlags)
            return if (created == 0L) null else GuardVHPullClient(created)
        }
    }

    /**
     * stateLock serialises handle, released and didStart changes with the bridge calls that use
     * the handle; coordinateLock keeps the two pending coordinate fields set and cleared together.
     */
    private val stateLock = Any()
    private val coordinateLock = Any()
    private val deliveryLock = Any()
    private val deliveryPending = AtomicInteger(0)

    /**
     * This is a single daemon thread shared by the output pump and frame delivery, so delegate
     * calls run one at a time in submission order.
     */
    private val callbackExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "gvh-pull-callback").apply { isDaemon = true }
    }
    private val workExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "gvh-pull-work").apply { isDaemon = true }
    }

    private val outputPump = OutputPump(callbackExecutor, OutputPumpListener(this))

    @Volatile
    var released = false
        private set

    @Volatile
    var didStart = false
        private set

    @Volatile
    var delegate: GetFrameDelegate? = null

    private var pendingVideoFrameSeq: Long? = null
    private var pendingRtpTimestampExt: Long? = null

    private var deliveryInFlight = 0
    private var deliveryMaxPending = 0
    private var deliveryAdmitted = 0L
    private var deliveryCallbackTotalUs = 0L
    private var deliveryCallbackMaxUs = 0L
    private var deliveryQueueWaitTotalUs = 0L
    private var deliveryQueueWaitMaxUs = 0L
    private var deliveryRejected = 0L
    private var deliveryClosed = false
    private var deliveryObserved = 0L
    private var deliveryPostClose = 0L
    private var deliveryFirstMonoNs: Long? = null
    private var deliveryLastMonoNs: Long? = null
    private var deliveryFirstFrameSeq: Long? = null
    private var deliveryLastFrameSeq: Long? = null

    /**
     * Native codes that match no ConnectionState entry map to INVALID_ARG, as does a zero or
     * released handle.
     */
    val phase: ConnectionState
        get() = synchronized(stateLock) {
            val currentHandle = handle
            if (currentHandle == 0L || released) {
                ConnectionState.INVALID_ARG
            } else {
                val code = GuardVHPullBridge.nativePhase(currentHandle)
                ConnectionState.values().firstOrNull { it.code == code }
                    ?: ConnectionState.INVALID_ARG
            }
        }

    override fun applyObservabilityConfig(configJson: String): Int = synchronized(stateLock) {
        val currentHandle = handle
        if (currentHandle == 0L || released) {
            -100
        } else {
            GuardVHPullBridge.nativeApplyObservabilityConfig(currentHandle, configJson)
        }
    }

    override fun observabilitySnapshotJson(): String? = synchronized(stateLock) {
        val currentHandle = handle
        if (currentHandle == 0L || released) {
            null
        } else {
            GuardVHPullBridge.nativeObservabilitySnapshotJson(currentHandle)
        }
    }

    override fun onFrame(
        kind: Int,
        seq: Int,
        rtpTimestamp: Long,
        marker: Int,
        payloadType: Int,
        payload: ByteArray?,
        playoutUs: Long,
    ) {
        // This pre-check reads volatiles without a lock; the queued task checks them again.
        if (released || delegate == null) {
            return
        }

        // Consume the coordinate reported just before this frame.
        val coordinate = synchronized(coordinateLock) {
            val pending = pendingVideoFrameSeq to pendingRtpTimestampExt
            pendingVideoFrameSeq = null
            pendingRtpTimestampExt = null
            pending
        }
        // A null payload returns here after the pending coordinate was already cleared, so that
        // coordinate is discarded.
        val frame = payload ?: return
        callbackExecutor.execute {
            // Teardown may run between queueing and execution; it sets released and clears
            // delegate, so a late task does nothing.
            if (!released) {
                val currentDelegate = delegate
                if (currentDelegate != null) {
                    val videoFrameSeq = coordinate.first
                    // The delegate gets videoFrameSeq, or null when no valid coordinate was
                    // pending; the stored RTP extension is not passed on.
                    currentDelegate.onFrame(kind, seq, rtpTimestamp, payloadType, frame, playoutUs, videoFrameSeq)
                }
            }
        }
    }

    override fun onFrameObservabilityCoordinate(
        kind: Int,
        videoFrameSeq: Long,
        rtpTimestampExt: Long,
    ) {
        synchronized(coordinateLock) {
            // Only kind 1 with a positive sequence is kept: kind 1 with seq 0, or kind 2 with seq
            // 5, both store null. An extension of 0 is kept, and any negative one becomes null.
            pendingVideoFrameSeq = if (kind != 1 || videoFrameSeq <= 0) null else videoFrameSeq
            pendingRtpTimestampExt = if (rtpTimestampExt < 0) null else rtpTimestampExt
        }
    }

    fun requestKeyframe(): Int = synchronized(stateLock) {
        val currentHandle = handle
        if (currentHandle == 0L || released) {
            -100
        } else {
            GuardVHPullBridge.nativeRequestKeyframe(currentHandle)
        }
    }

    /**
     * A repeated call returns 0 without calling native start again. didStart is set and the pump
     * started only when native start returns 0, so a failed start can be retried.
     */
    fun start(): Int = synchronized(stateLock) {
        val currentHandle = handle
        if (currentHandle == 0L || released) {
            -100
        } else {
            if (!didStart) {
                val rc = GuardVHPullBridge.nativeStart(currentHandle)
                if (rc == 0) {
                    didStart = true
                    outputPump.start()
                }
                log.info("start rc=$rc")
                rc
            } else {
                0
            }
        }
    }

    /**
     * The completion, if any, runs on the work thread with start's return code.
     */
    fun startAsync(completion: ((Int) -> Unit)? = null) {
        workExecutor.execute {
            val rc = start()
            completion?.invoke(rc)
        }
    }

    /**
     * didStart is cleared and the pump stopped before the handle check, so even after teardown
     * this resets them and then returns -100.
     */
    fun stop(): Int {
        synchronized(stateLock) {
            didStart = false
            outputPump.stop()
            val currentHandle = handle
            if (currentHandle == 0L || released) {
                return -100
            }
            val rc = GuardVHPullBridge.nativeStop(currentHandle)
            log.info("stop rc=$rc")
            return rc
        }
    }

    /**
     * A second call returns at once because the handle is already zero.
     */
    fun teardown() {
        val currentHandle = synchronized(stateLock) {
            if (handle == 0L) {
                return
            }
            released = true
            didStart = false
            outputPump.stop()
            val detached = handle
            handle = 0L
            delegate = null
            detached
        }

        // Stop and destroy run outside stateLock on the detached handle. Guarded calls meanwhile
        // see handle 0 and return -100 instead of reaching a destroyed handle.
        GuardVHPullBridge.nativeStop(currentHandle)
        GuardVHPullBridge.nativeDestroy(currentHandle)

        synchronized(deliveryLock) {
            deliveryClosed = true
        }

        // shutdown still runs tasks already queued; queued frame tasks see released and skip the
        // delegate. The waits are capped at 1500 ms and 500 ms, and an interrupt is re-flagged on
        // the thread.
        callbackExecutor.shutdown()
        workExecutor.shutdown()
        try {
            callbackExecutor.awaitTermination(1500, TimeUnit.MILLISECONDS)
            workExecutor.awaitTermination(500, TimeUnit.MILLISECONDS)
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        log.info("pull teardown finished")
    }
}
