/*
 * Records timing statistics for one interaction attempt. start() emits an attempt-start record,
 * the mark methods stamp clock readings and emit progress records with a stage number and elapsed
 * cost, and finish() emits one end record. Stages 1 and 2 are counted once per attempt, while
 * stages 3 to 9 are counted once per round, so startRound() must run before them. Every record
 * carries the attempt id and goes to the injected reporter.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

import android.os.SystemClock
import java.util.Locale
import java.util.UUID

/**
 * By default the attempt id is a fresh lowercase UUID, the clock is the monotonic elapsedRealtime,
 * and records go to DhInteractionEventReporter::report.
 */
internal class DhInteractionStatTracker(
    private val interactType: Int,
    private val avatarVendor: DhAvatarVendor = DhAvatarVendor.UNKNOWN,
    private val attemptId: String = UUID.randomUUID().toString().lowercase(Locale.ROOT),
    private val clock: () -> Long = { SystemClock.elapsedRealtime() },
    private val reporter: (DhStatRecord) -> Unit = DhInteractionEventReporter::report
) {
    // Holds keys such as "attempt:1" or "2:3". It is never cleared, but each round uses its own
    // index, so a new round can report stages 3 to 9 again.
    private val reportedStages = linkedSetOf<String>()
    private var started: Boolean = false
    // After finish() nothing reopens the tracker, and a start() that comes after finish() is
    // ignored.
    private var isFinished: Boolean = false
    private var roundIndex: Int = 0
    // Timestamps for the current round only, which startRound() resets to null.
    private var recordingEndedAt: Long? = null
    private var chatStartSentAt: Long? = null
    private var firstTtsPacketAt: Long? = null
    private var firstPcmFedAt: Long? = null
    private var sdkPreparingAt: Long? = null
    private var wsConnectingAt: Long? = null
    // Stays null until setSdkMode or markSdkPreparing runs; while it is null, markSdkFirstFrame
    // reports nothing.
    private var sdkMode: DhSdkMode? = null

    fun start() {
        if (started || isFinished) {
            return
        }
        started = true
        report(
            DhStatRecord(
                event = "dh_attempt_start",
                params = linkedMapOf(
                    "attempt_id" to attemptId,
                    "interact_type" to interactType.toString(),
                    "avatar_vendor" to avatarVendor.value.toString()
                )
            )
        )
    }

    fun finish(result: DhAttemptResult, errorCode: Int? = null) {
        if (!started || isFinished) {
            return
        }
        isFinished = true
        val params = linkedMapOf(
            "attempt_id" to attemptId,
            "result" to result.value.toString()
        )
        // A FAILURE with a null errorCode is sent as "9001". Other results get no error_code, even
        // if one is passed.
        if (result == DhAttemptResult.FAILURE) {
            params["error_code"] = (errorCode ?: 9001).toString()
        }
        report(
            DhStatRecord(
                event = "dh_attempt_end",
                params = params
            )
        )
    }

    fun markSdkPreparingStarted() {
        if (!started || isFinished) {
            return
        }
        sdkPreparingAt = clock()
    }

    fun markSdkFirstFrame() {
        val currentMode = sdkMode ?: return
        reportProgress(
            stage = 1,
            costMs = elapsedSince(sdkPreparingAt),
            extraParams = mapOf("sdk_mode" to currentMode.value.toString()),
            roundScoped = false
        )
    }

    fun setSdkMode(mode: DhSdkMode) {
        if (!started || isFinished) {
            return
        }
        sdkMode = mode
    }

    // Sets both the start time and the mode, whereas markSdkPreparingStarted sets only the time.
    fun markSdkPreparing(mode: DhSdkMode) {
        if (!started || isFinished) {
            return
        }
        sdkPreparingAt = clock()
        sdkMode = mode
    }

    fun markWsConnecting() {
        if (!started || isFinished) {
            return
        }
        wsConnectingAt = clock()
    }

    fun markWsConnected() {
        reportProgress(
            stage = 2,
            costMs = elapsedSince(wsConnectingAt),
            roundScoped = false
        )
    }

    fun startRound() {
        if (!started || isFinished) {
            return
        }
        // Raising the index gives the new round fresh stage keys. For example, the first stage 3
        // of round 2 is keyed "2:3".
        roundIndex += 1
        recordingEndedAt = null
        chatStartSentAt = null
        firstTtsPacketAt = null
        firstPcmFedAt = null
    }

    fun markRecordingEnded() {
        if (!hasActiveRound()) {
            return
        }
        recordingEndedAt = clock()
        // Stage 3 carries no cost; it only starts the recording-end clock used by stages 4, 5 and
        // 8.
        reportProgress(stage = 3)
    }

    fun markAsrFullTextReceived() {
        reportProgress(
            stage = 4,
            costMs = elapsedSince(recordingEndedAt)
        )
    }

    fun markChatStartSent() {
        if (!hasActiveRound()) {
            return
        }
        chatStartSentAt = clock()
        // Stage 5 is measured from the end of recording, not from stage 4.
        reportProgress(
            stage = 5,
            costMs = elapsedSince(recordingEndedAt)
        )
    }

    fun markFirstTtsPacketReceived() {
        if (!hasActiveRound()) {
            return
        }
        firstTtsPacketAt = clock()
        reportProgress(
            stage = 6,
            costMs = elapsedSince(chatStartSentAt)
        )
    }

    fun markFirstPcmFed() {
        if (!hasActiveRound()) {
            return
        }
        firstPcmFedAt = clock()
        reportProgress(
            stage = 7,
            costMs = elapsedSince(firstTtsPacketAt)
        )
    }

    fun markAvatarAudioPcmReady(readyAtElapsedRealtimeMs: Long) {
        if (!hasActiveRound()) {
            return
        }
        // A ready time in the future is replaced by the current clock value
        val safeReadyAt = if (readyAtElapsedRealtimeMs > clock()) {
            clock()
        } else {
            readyAtElapsedRealtimeMs
        }
        // Example: recording ends at 1000, the first PCM is fed at 1800 and the audio is ready at
        // 2000, giving cost_ms 200 and listen_cost_ms 1000. If no listen cost can be computed, the
        // return exits the method, so nothing is reported and stage 8 stays open.
        reportProgress(
            stage = 8,
            costMs = elapsedBetween(firstPcmFedAt, safeReadyAt),
            extraParams = mapOf(
                "listen_cost_ms" to (elapsedBetween(recordingEndedAt, safeReadyAt)?.toString() ?: return)
            )
        )
    }

    fun markRoundPlaybackFinished() {
        reportProgress(stage = 9)
    }

    // This is false before the first round. It is also false right after startRound(), because the
    // new round's stage-9 key has not been added yet.
    fun hasCurrentRoundFinished(): Boolean = roundIndex > 0 && reportedStages.contains(stageKey(9, true))

    fun isFinished(): Boolean = isFinished

    private fun reportProgress(
        stage: Int,
        costMs: Long? = null,
        extraParams: Map<String, String> = emptyMap(),
        roundScoped: Boolean = true
    ) {
        if (!started || isFinished) {
            return
        }
        if (roundScoped && !hasActiveRound()) {
            return
        }
        val stageKey = stageKey(stage, roundScoped)
        // add returns false for a key that is already present, so each stage is reported once per
        // scope.
        if (!reportedStages.add(stageKey)) {
            return
        }
        // The linked map keeps insertion order: attempt_id, stage, then optional round_index and
        // cost_ms, then the extras.
        val params = linkedMapOf(
            "attempt_id" to attemptId,
            "stage" to stage.toString()
        )
        if (roundScoped) {
            params["round_index"] = roundIndex.toString()
        }
        if (costMs != null) {
            params["cost_ms"] = costMs.toString()
        }
        params.putAll(extraParams)
        report(
            DhStatRecord(
                event = "dh_progress",
                params = params
            )
        )
    }

    private fun hasActiveRound(): Boolean = started && !isFinished && roundIndex > 0

    private fun stageKey(stage: Int, roundScoped: Boolean): String {
        return if (roundScoped) {
            "$roundIndex:$stage"
        } else {
            "attempt:$stage"
        }
    }

    private fun elapsedSince(startAt: Long?): Long? {
        if (startAt == null) {
            return null
        }
        val now = clock()
        // Returns null when the clock reads earlier than the start, so a negative cost is never
        // reported.
        if (now < startAt) {
            return null
        }
        return now - startAt
    }

    private fun elapsedBetween(startAt: Long?, endAt: Long): Long? {
        if (startAt == null) {
            return null
        }
        // The same guard as elapsedSince, but with a given end time.
        if (endAt < startAt) {
            return null
        }
        return endAt - startAt
    }

    private fun report(record: DhStatRecord) {
        // Exceptions thrown by the reporter are caught and discarded, so tracking calls do not
        // fail because of them.
        runCatching { reporter(record) }
    }

    companion object {
        /**
         * Only interact types 112 and 113 return true.
         */
        fun supports(interactType: Int): Boolean {
            return interactType == 112 ||
                interactType == 113
        }
    }
}
