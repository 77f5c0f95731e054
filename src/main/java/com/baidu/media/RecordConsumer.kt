package com.baidu.media

import com.dalvenor.vh.android.GuardVHMetricCollector
import com.dalvenor.vh.android.GuardVHObservabilityConfig

/**
 * Where a metric collector's route hands a record with the collection config it was made under: the collector's
 * queue ([GuardVHMetricCollector.enqueue]).
 */
class RecordConsumer(@JvmField val collector: GuardVHMetricCollector) : (ObservabilityRecord, GuardVHObservabilityConfig) -> Unit {
    override fun invoke(record: ObservabilityRecord, config: GuardVHObservabilityConfig) = collector.enqueue(record, config)
}
