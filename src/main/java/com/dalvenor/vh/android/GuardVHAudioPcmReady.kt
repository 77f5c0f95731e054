/*
 * Immutable metadata for one ready PCM batch, covering its batch, generation and segment ids, its
 * audio format and a monotonic ready time in nanoseconds.
 */
package com.dalvenor.vh.android

data class GuardVHAudioPcmReady(
    val batchId: String,
    val batchSequence: Long,
    val generation: Long,
    val segmentId: Long,
    val isSegmentStart: Boolean,
    val continuity: String,
    val startPlayoutUs: Long?,
    val frameCount: Int,
    val sampleRate: Int,
    val channels: Int,
    val readyMonotonicNs: Long,
)
