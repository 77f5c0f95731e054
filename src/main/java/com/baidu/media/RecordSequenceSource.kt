package com.baidu.media

import com.dalvenor.vh.android.GuardVHMetricCollector

/** The next record sequence of a metric collector's route: each call takes a new number from the collector. */
class RecordSequenceSource(@JvmField val collector: GuardVHMetricCollector) : () -> Long {
    override fun invoke(): Long = collector.nextRecordSequence()
}
