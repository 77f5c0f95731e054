/*
 * Tracks at most one recording at a time and turns recorder callbacks into CameraXRecordingEvent
 * values for that recording's listener. begin numbers each recording with a rising generation and
 * stores it as current. Every callback and requestStop carries that number and is ignored unless
 * it matches current, so calls for an older or rejected recording do nothing. onStartError and
 * onFinalize end the recording by clearing current, and onFinalize checks the start event and the
 * output file before reporting success. Each method except nextGeneration first offers its call to
 * PatchProxy.proxy and returns the patched result when isSupported is true.
 */
package com.dradenor.yk.camerax

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.File

internal class CameraXRecordingSession {
    /**
     * Per-recording state; each var is set only once, so repeated callbacks emit their event only
     * once.
     */
    data class Context(
        val generation: Long,
        val outputFile: File,
        val listener: (CameraXRecordingEvent) -> Unit,
        var requestSubmitted: Boolean = false,
        var startElapsedUs: Long? = null,
        var stopRequested: Boolean = false,
    )

    /**
     * Shared by begin and rejectStart, so rejected starts also use up a number and one session
     * object never reuses a generation.
     */
    private var lastGeneration = 0L
    /**
     * The only live recording; null when idle or after it has ended.
     */
    private var current: Context? = null

    /**
     * Replaces any current recording without telling its listener, whose later callbacks then no
     * longer match and are dropped. For example, begin gives 1, rejectStart gives 2 and begin
     * gives 3; a later onFinalize(1, ...) returns null.
     */
    fun begin(outputFile: File, listener: (CameraXRecordingEvent) -> Unit): Long {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(outputFile, listener),
            this,
            changeQuickRedirect,
            false,
            81793,
            arrayOf(File::class.java, Function1::class.java),
            java.lang.Long.TYPE
        )
        if (result.isSupported) {
            return result.result as Long
        }
        val generation = nextGeneration()
        current = Context(generation, outputFile, listener)
        return generation
    }

    /**
     * True only while the current recording has had a stop requested; once onFinalize or
     * onStartError clears current, this is false.
     */
    fun hasPendingFinalize(generation: Long): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(generation),
            this,
            changeQuickRedirect,
            false,
            81803,
            arrayOf(
                java.lang.Long.TYPE
            ),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return matchingContext(generation)?.stopRequested == true
    }

    /**
     * Returns null and emits nothing when generation is not current.
     */
    fun onFinalize(
        generation: Long,
        errorCode: Int,
        causeSummary: String?,
        recordedDurationNanos: Long,
        eventElapsedUs: Long,
    ): CameraXRecordingEvent? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                generation,
                errorCode,
                causeSummary,
                recordedDurationNanos,
                eventElapsedUs
            ),
            this,
            changeQuickRedirect,
            false,
            81802,
            arrayOf(
                java.lang.Long.TYPE,
                java.lang.Integer.TYPE,
                String::class.java,
                java.lang.Long.TYPE,
                java.lang.Long.TYPE
            ),
            CameraXRecordingEvent::class.java
        )
        if (result.isSupported) {
            return result.result as CameraXRecordingEvent?
        }
        val context = matchingContext(generation) ?: return null
        // Cleared before the listener runs, so a listener that calls requestStop or
        // hasPendingFinalize already sees no active recording.
        current = null
        val startElapsedUs = context.startElapsedUs
        // Checks run in order: a nonzero errorCode wins even if Start never arrived, then a
        // missing Start, then the file must be a regular file with at least one byte.
        val event = when {
            errorCode != 0 -> CameraXRecordingEvent.FinalizeError(
                generation,
                errorCode,
                causeSummary,
                startElapsedUs,
                eventElapsedUs
            )

            startElapsedUs == null -> CameraXRecordingEvent.FinalizeError(
                generation,
                CameraXRecordingError.START_EVENT_MISSING,
                "CameraX Start event missing",
                null,
                eventElapsedUs
            )

            !context.outputFile.isFile || context.outputFile.length() <= 0L -> CameraXRecordingEvent.FinalizeError(
                generation,
                CameraXRecordingError.OUTPUT_FILE_INVALID,
                "Finalized output file is missing or empty",
                startElapsedUs,
                eventElapsedUs
            )

            else -> CameraXRecordingEvent.Finalize(
                generation,
                context.outputFile,
                recordedDurationNanos / NANOS_PER_MILLISECOND,
                startElapsedUs,
                eventElapsedUs
            )
        }
        // Exactly one event reaches the listener per finalize, whichever branch chose it.
        context.listener(event)
        return event
    }

    /**
     * Emits RequestSubmitted once per recording; repeats for the same generation are ignored.
     */
    fun onRequestSubmitted(generation: Long, eventElapsedUs: Long) {
        if (PatchProxy.proxy(
                arrayOf(generation, eventElapsedUs),
                this,
                changeQuickRedirect,
                false,
                81795,
                arrayOf(java.lang.Long.TYPE, java.lang.Long.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val context = matchingContext(generation) ?: return
        if (context.requestSubmitted) {
            return
        }
        context.requestSubmitted = true
        context.listener(CameraXRecordingEvent.RequestSubmitted(generation, eventElapsedUs))
    }

    /**
     * Keeps only the first start time; onFinalize needs it to report success, and onStatus waits
     * for it.
     */
    fun onStart(generation: Long, eventElapsedUs: Long) {
        if (PatchProxy.proxy(
                arrayOf(generation, eventElapsedUs),
                this,
                changeQuickRedirect,
                false,
                81796,
                arrayOf(java.lang.Long.TYPE, java.lang.Long.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val context = matchingContext(generation) ?: return
        if (context.startElapsedUs != null) {
            return
        }
        context.startElapsedUs = eventElapsedUs
        context.listener(CameraXRecordingEvent.Start(generation, eventElapsedUs))
    }

    /**
     * Ends the recording by clearing current, so no later callback for this generation has any
     * effect.
     */
    fun onStartError(generation: Long, errorCode: Int, causeSummary: String?) {
        if (PatchProxy.proxy(
                arrayOf(generation, errorCode, causeSummary),
                this,
                changeQuickRedirect,
                false,
                81798,
                arrayOf(
                    java.lang.Long.TYPE,
                    java.lang.Integer.TYPE,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val context = matchingContext(generation) ?: return
        current = null
        context.listener(CameraXRecordingEvent.StartError(generation, errorCode, causeSummary))
    }

    /**
     * Progress is dropped until Start has arrived. Durations become milliseconds by integer
     * division: 2_500_000_000 ns gives 2500 ms and 999_999 ns gives 0.
     */
    fun onStatus(generation: Long, recordedDurationNanos: Long, numBytesRecorded: Long) {
        if (PatchProxy.proxy(
                arrayOf(generation, recordedDurationNanos, numBytesRecorded),
                this,
                changeQuickRedirect,
                false,
                81797,
                arrayOf(
                    java.lang.Long.TYPE,
                    java.lang.Long.TYPE,
                    java.lang.Long.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val context = matchingContext(generation) ?: return
        if (context.startElapsedUs == null) {
            return
        }
        context.listener(
            CameraXRecordingEvent.Status(
                generation,
                recordedDurationNanos / NANOS_PER_MILLISECOND,
                numBytesRecorded,
            )
        )
    }

    /**
     * Unlike onStartError, this leaves current in place, so a following onFinalize for the same
     * generation still ends the recording.
     */
    fun onStopError(generation: Long, errorCode: Int, causeSummary: String?) {
        if (PatchProxy.proxy(
                arrayOf(generation, errorCode, causeSummary),
                this,
                changeQuickRedirect,
                false,
                81801,
                arrayOf(
                    java.lang.Long.TYPE,
                    java.lang.Integer.TYPE,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val context = matchingContext(generation) ?: return
        context.listener(CameraXRecordingEvent.StopError(generation, errorCode, causeSummary))
    }

    /**
     * Reports a StartError for a recording that never becomes current; the returned generation
     * matches no later callback.
     */
    fun rejectStart(
        listener: (CameraXRecordingEvent) -> Unit,
        errorCode: Int,
        causeSummary: String?,
    ): Long {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(listener, errorCode, causeSummary),
            this,
            changeQuickRedirect,
            false,
            81794,
            arrayOf(
                Function1::class.java,
                java.lang.Integer.TYPE,
                String::class.java
            ),
            java.lang.Long.TYPE
        )
        if (result.isSupported) {
            return result.result as Long
        }
        val generation = nextGeneration()
        listener(CameraXRecordingEvent.StartError(generation, errorCode, causeSummary))
        return generation
    }

    /**
     * Stops whatever recording is current; returns null when none is.
     */
    fun requestStop(): Long? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            81799,
            arrayOfNulls(0),
            Long::class.javaObjectType
        )
        if (result.isSupported) {
            return result.result as Long?
        }
        return current?.generation?.let(::requestStop)
    }

    /**
     * Returns null for a generation that is not current. A second request returns the same
     * generation without emitting StopRequested again.
     */
    fun requestStop(generation: Long): Long? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(generation),
            this,
            changeQuickRedirect,
            false,
            81800,
            arrayOf(
                java.lang.Long.TYPE
            ),
            Long::class.javaObjectType
        )
        if (result.isSupported) {
            return result.result as Long?
        }
        val context = matchingContext(generation) ?: return null
        if (context.stopRequested) {
            return generation
        }
        context.stopRequested = true
        context.listener(CameraXRecordingEvent.StopRequested(generation))
        return generation
    }

    /**
     * Yields current only when its generation equals the argument; every callback relies on this
     * to drop stale calls.
     */
    private fun matchingContext(generation: Long): Context? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(generation),
            this,
            changeQuickRedirect,
            false,
            81804,
            arrayOf(
                java.lang.Long.TYPE
            ),
            Context::class.java
        )
        if (result.isSupported) {
            return result.result as Context?
        }
        return current?.takeIf { it.generation == generation }
    }

    /**
     * Increments before returning, so the first generation is 1 and 0 is never handed out.
     */
    private fun nextGeneration(): Long {
        lastGeneration += 1L
        return lastGeneration
    }

    private companion object {
        /**
         * Divisor that turns nanosecond durations into milliseconds in onStatus and onFinalize.
         */
        const val NANOS_PER_MILLISECOND = 1_000_000L

        /**
         * Passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
