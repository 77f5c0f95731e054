/*
 * Collects presentation timestamps one at a time through add, and summary then derives the count,
 * the first and last timestamp, a duration, and whether every step increased. The companion
 * summarize runs both steps over an Iterable. All state lives in the instance, so each sequence
 * needs a fresh analyzer.
 */
package com.dradenor.yike.mvp.aioral.video.media

internal class AiOralMediaPtsSequenceAnalyzer(
    private val expectedCadenceUs: Long? = null,
) {
    private var sampleCount = 0
    private var firstPtsUs = 0L
    private var lastPtsUs = 0L
    private var previousPtsUs: Long? = null
    private var lastPositiveDeltaUs = 0L
    private var strictlyMonotonic = true

    init {
        require(expectedCadenceUs == null || expectedCadenceUs > 0) {
            "expectedCadenceUs must be positive"
        }
    }

    fun add(ptsUs: Long) {
        if (sampleCount == 0) firstPtsUs = ptsUs
        if (ptsUs < 0) strictlyMonotonic = false
        val previous = previousPtsUs
        if (previous != null) {
            val delta = ptsUs - previous
            // A zero or backward step clears the monotonic flag for good. It keeps the last
            // positive delta, so such a step does not change the fallback cadence.
            if (delta <= 0) {
                strictlyMonotonic = false
            } else {
                lastPositiveDeltaUs = delta
            }
        }
        previousPtsUs = ptsUs
        lastPtsUs = ptsUs
        sampleCount++
    }

    fun summary(): AiOralMediaPtsSequenceSummary {
        // The last sample is counted as lasting one cadence interval.
        val cadenceUs = expectedCadenceUs ?: lastPositiveDeltaUs
        val duration = when {
            // Example: samples 0, 33333 and 66666 with no expected cadence use the last positive
            // delta 33333, giving 33333 + 66666 = 99999.
            sampleCount > 1 -> cadenceUs + (lastPtsUs - firstPtsUs)
            sampleCount == 1 -> cadenceUs
            else -> 0L
        }
        return AiOralMediaPtsSequenceSummary(
            sampleCount = sampleCount,
            firstPtsUs = if (sampleCount == 0) 0L else firstPtsUs,
            lastPtsUs = if (sampleCount == 0) 0L else lastPtsUs,
            durationUs = duration.coerceAtLeast(0L),
            strictlyMonotonic = strictlyMonotonic,
        )
    }

    internal companion object {
        fun summarize(
            samplePtsUs: Iterable<Long>,
            expectedCadenceUs: Long? = null,
        ): AiOralMediaPtsSequenceSummary {
            val analyzer = AiOralMediaPtsSequenceAnalyzer(expectedCadenceUs)
            samplePtsUs.forEach(analyzer::add)
            return analyzer.summary()
        }
    }
}
