/*
 * Defines a closed set of telemetry event records, each pairing a short string label, such as a
 * stage, surface, action or phase, with a string-to-string details map. Because the parent is
 * sealed, a `when` over an event can be checked for exhaustiveness. Because each subtype is a data
 * class, events with equal fields compare equal.
 */
package com.baidu.media

sealed class TelemetryEvent {
    /** Stage transition. */
    data class StageChanged(val stage: String, val details: Map<String, String>) : TelemetryEvent()
    /** Interaction surface presented. */
    data class InteractionPresented(val surface: String, val details: Map<String, String>) : TelemetryEvent()
    data class InteractionAction(val action: String, val details: Map<String, String>) : TelemetryEvent()
    data class LifecycleRecovery(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    data class DownloadLifecycle(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    data class CocosHandshake(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    data class TeardownResource(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    /**
     * This and AnswerCorrelationCleared are the only events whose details default to an empty map,
     * so callers may omit it.
     */
    data class PermissionResult(
        val permission: String,
        val result: String,
        val source: String,
        val details: Map<String, String> = emptyMap()
    ) : TelemetryEvent()
    /**
     * Carries a role beside the phase, so the same phase label stays distinct for each role.
     */
    data class TtsLifecycle(val role: String, val phase: String, val details: Map<String, String>) : TelemetryEvent()
    data class RecordingLifecycle(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    data class RewardLifecycle(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    data class MediaPreview(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    data class AnswerPipeline(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    data class ReportHandoff(val phase: String, val details: Map<String, String>) : TelemetryEvent()
    /**
     * Holds details alone, with no label field.
     */
    data class AnswerCorrelationSet(val details: Map<String, String>) : TelemetryEvent()
    data class AnswerCorrelationCleared(val details: Map<String, String> = emptyMap()) : TelemetryEvent()
}
