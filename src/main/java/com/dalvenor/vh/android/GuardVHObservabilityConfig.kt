/*
 * Holds settings for collecting and reporting observability data, checks them against fixed ranges
 * and per-group mode rules, and writes them out as a compact JSON string. A caller builds a
 * config, either directly or through one of the companion factories, and may take a snapshot that
 * copies its collections. Call validationErrors before relying on toCoreJson, because
 * serialization checks nothing. The JSON sorts groups and map keys and lowercases enum names with
 * Locale.ROOT, so equal configs give identical text. maxPendingFacts is validated but never
 * written to the JSON.
 */
package com.dalvenor.vh.android

import java.util.Locale

/**
 * The default values describe collection switched off: OFF profile, no groups and empty maps. They
 * pass every check in validationErrors; for example, the 16384-byte P0 reserve lies within
 * 1024..51200.
 */
data class GuardVHObservabilityConfig(
    val configRevision: Long = 0L,
    val collectionEnabled: Boolean = false,
    val reportEnabled: Boolean = false,
    val profile: GuardVHObservabilityProfile = GuardVHObservabilityProfile.OFF,
    val windowIntervalMs: Long = DEFAULT_WINDOW_INTERVAL_MS,
    val metricGroups: Set<GuardVHObservabilityMetricGroup> = emptySet(),
    val collectionModes: Map<GuardVHObservabilityMetricGroup, GuardVHObservabilityCollectionMode> = emptyMap(),
    val groupIntervalMs: Map<GuardVHObservabilityMetricGroup, Long> = emptyMap(),
    val maxPendingFacts: Int = DEFAULT_MAX_PENDING_FACTS,
    val maxPendingRecords: Int = DEFAULT_MAX_PENDING_RECORDS,
    val maxRecordBytes: Int = DEFAULT_MAX_RECORD_BYTES,
    val maxReportBytesPerMinute: Int = DEFAULT_MAX_REPORT_BYTES_PER_MINUTE,
    val p0ReservedBytesPerMinute: Int = DEFAULT_P0_RESERVED_BYTES_PER_MINUTE,
) {
    /**
     * Rebuilds the set and both maps as new collections, so a mutable set or map the caller passed
     * in (such as a linkedSetOf) can change later without changing the snapshot. The keys and
     * values are enum constants, so a shallow copy is enough.
     */
    internal fun immutableSnapshot(): GuardVHObservabilityConfig =
        copy(
            metricGroups = metricGroups.toSet(),
            collectionModes = collectionModes.toMap(),
            groupIntervalMs = groupIntervalMs.toMap(),
        )

    /**
     * The capacity of 768 only sizes the initial buffer, and the builder grows if the output is
     * longer. No value is escaped, because only enum names, numbers and booleans are written.
     */
    internal fun toCoreJson(): String = buildString(capacity = 768) {
        append("{\"schema_version\":").append(1)
        append(",\"config_revision\":").append(configRevision)
        append(",\"collection_enabled\":").append(collectionEnabled)
        // Always written as false; no field controls this key.
        append(",\"debug_diagnostics\":false")
        append(",\"report_enabled\":").append(reportEnabled)
        // Locale.ROOT keeps the lowercasing the same on every device locale, so a locale with
        // special casing rules cannot change letters such as 'I'.
        append(",\"profile\":\"").append(profile.name.lowercase(Locale.ROOT)).append('"')
        append(",\"window_interval_ms\":").append(windowIntervalMs)
        append(",\"metric_groups\":[")
        // Sorting by ordinal makes the array follow enum declaration order, whatever order the set
        // was filled in. Each element except the first is preceded by a comma.
        metricGroups.sortedBy { it.ordinal }.forEachIndexed { index, group ->
            if (index > 0) {
                append(',')
            }
            append('"').append(group.name.lowercase(Locale.ROOT)).append('"')
        }
        append(']')
        append(",\"collection_modes\":{")
        // Map entries are sorted by the uppercase enum name, not by ordinal. For demoMinimal this
        // writes {"metric_quality":"gauge_snapshot","session":"event","turn":"summary"}.
        collectionModes.entries.sortedBy { it.key.name }.forEachIndexed { index, (group, mode) ->
            if (index > 0) {
                append(',')
            }
            append('"').append(group.name.lowercase(Locale.ROOT)).append("\":\"")
            append(mode.name.lowercase(Locale.ROOT)).append('"')
        }
        append('}')
        append(",\"group_interval_ms\":{")
        // Uses the same name ordering as collection_modes. Here the values are written as bare
        // numbers without quotes.
        groupIntervalMs.entries.sortedBy { it.key.name }.forEachIndexed { index, (group, intervalMs) ->
            if (index > 0) {
                append(',')
            }
            append('"').append(group.name.lowercase(Locale.ROOT)).append("\":").append(intervalMs)
        }
        append('}')
        // The key order after this point is fixed, and maxPendingFacts has no key.
        append(",\"max_pending_records\":").append(maxPendingRecords)
        append(",\"max_record_bytes\":").append(maxRecordBytes)
        append(",\"max_report_bytes_per_minute\":").append(maxReportBytesPerMinute)
        append(",\"p0_reserved_bytes_per_minute\":").append(p0ReservedBytesPerMinute)
        append('}')
    }

    /**
     * Runs every check and returns all messages; an empty list means the config is valid. The
     * checks are independent, so one mistake can produce several messages. For example, a group
     * present in collectionModes but missing from metricGroups triggers both the disabled-groups
     * message and the must-define-every message.
     */
    internal fun validationErrors(): List<String> {
        val errors = mutableListOf<String>()
        if (configRevision < 0L) {
            errors += "configRevision must be >= 0"
        }
        if (reportEnabled && !collectionEnabled) {
            errors += "reportEnabled requires collectionEnabled"
        }
        // This check and the next tie the profile to collectionEnabled: enabled collection needs a
        // non-OFF profile, and disabled collection needs OFF.
        if (collectionEnabled && profile == GuardVHObservabilityProfile.OFF) {
            errors += "collectionEnabled requires a non-OFF profile"
        }
        if (!collectionEnabled && profile != GuardVHObservabilityProfile.OFF) {
            errors += "disabled collection requires OFF profile"
        }
        // Enabled collection must include both SESSION and METRIC_QUALITY among its groups.
        if (collectionEnabled && GuardVHObservabilityMetricGroup.SESSION !in metricGroups) {
            errors += "enabled collection must include SESSION"
        }
        if (collectionEnabled && GuardVHObservabilityMetricGroup.METRIC_QUALITY !in metricGroups) {
            errors += "enabled collection must include METRIC_QUALITY"
        }
        if (windowIntervalMs !in MIN_WINDOW_INTERVAL_MS..MAX_WINDOW_INTERVAL_MS) {
            errors += "windowIntervalMs must be within $MIN_WINDOW_INTERVAL_MS..$MAX_WINDOW_INTERVAL_MS"
        }
        // Set difference that keeps only the mode keys that are not enabled groups.
        val invalidModeGroups = collectionModes.keys - metricGroups
        if (invalidModeGroups.isNotEmpty()) {
            errors += "collectionModes contains disabled groups: $invalidModeGroups"
        }
        val invalidIntervalGroups = groupIntervalMs.keys - metricGroups
        if (invalidIntervalGroups.isNotEmpty()) {
            errors += "groupIntervalMs contains disabled groups: $invalidIntervalGroups"
        }
        // Exact set equality, so a missing key and an extra key both fail here.
        if (collectionModes.keys != metricGroups) {
            errors += "collectionModes must define every enabled metric group"
        }
        // Each configured mode must be one of the modes allowedModes returns for that group.
        collectionModes.forEach { (group, mode) ->
            if (mode !in allowedModes(group)) {
                errors += "collectionModes[$group]=$mode does not match the stable group semantic"
            }
        }
        if (groupIntervalMs.keys != metricGroups) {
            errors += "groupIntervalMs must define every enabled metric group"
        }
        // Each group interval must lie within 1000..60000 ms, a wider range than the 1000..30000
        // ms window range.
        groupIntervalMs.forEach { (group, intervalMs) ->
            if (intervalMs !in MIN_GROUP_INTERVAL_MS..MAX_GROUP_INTERVAL_MS) {
                errors += "groupIntervalMs[$group] must be within $MIN_GROUP_INTERVAL_MS..$MAX_GROUP_INTERVAL_MS"
            }
        }
        if (maxPendingRecords !in MIN_PENDING_RECORDS..MAX_PENDING_RECORDS) {
            errors += "maxPendingRecords must be within $MIN_PENDING_RECORDS..$MAX_PENDING_RECORDS"
        }
        if (maxPendingFacts !in MIN_PENDING_FACTS..MAX_PENDING_FACTS) {
            errors += "maxPendingFacts must be within $MIN_PENDING_FACTS..$MAX_PENDING_FACTS"
        }
        if (maxRecordBytes !in MIN_RECORD_BYTES..MAX_RECORD_BYTES) {
            errors += "maxRecordBytes must be within $MIN_RECORD_BYTES..$MAX_RECORD_BYTES"
        }
        if (maxReportBytesPerMinute !in MIN_REPORT_BYTES_PER_MINUTE..MAX_REPORT_BYTES_PER_MINUTE) {
            errors += "maxReportBytesPerMinute must be within $MIN_REPORT_BYTES_PER_MINUTE..$MAX_REPORT_BYTES_PER_MINUTE"
        }
        // The upper bound is this instance's own maxReportBytesPerMinute, so the P0 reserve can
        // never exceed the total budget. If that budget is below 1024, the range is empty and this
        // check always fails.
        if (p0ReservedBytesPerMinute !in MIN_P0_RESERVED_BYTES_PER_MINUTE..maxReportBytesPerMinute) {
            errors += "p0ReservedBytesPerMinute must be within $MIN_P0_RESERVED_BYTES_PER_MINUTE..maxReportBytesPerMinute"
        }
        return errors
    }

    /**
     * The byte limits work out to 51200 by default and 8192..204800 allowed per minute, with a
     * default P0 reserve of 16384.
     */
    companion object {
        const val DEFAULT_WINDOW_INTERVAL_MS = 5_000L
        const val MIN_WINDOW_INTERVAL_MS = 1_000L
        const val MAX_WINDOW_INTERVAL_MS = 30_000L
        const val MIN_GROUP_INTERVAL_MS = 1_000L
        const val MAX_GROUP_INTERVAL_MS = 60_000L
        const val DEFAULT_MAX_PENDING_FACTS = 256
        const val MIN_PENDING_FACTS = 32
        const val MAX_PENDING_FACTS = 1024
        const val DEFAULT_MAX_PENDING_RECORDS = 128
        const val MIN_PENDING_RECORDS = 16
        const val MAX_PENDING_RECORDS = 512
        const val DEFAULT_MAX_RECORD_BYTES = 4_096
        const val MIN_RECORD_BYTES = 512
        const val MAX_RECORD_BYTES = 16_384
        const val DEFAULT_MAX_REPORT_BYTES_PER_MINUTE = 50 * 1024
        const val MIN_REPORT_BYTES_PER_MINUTE = 8 * 1024
        const val MAX_REPORT_BYTES_PER_MINUTE = 200 * 1024
        const val DEFAULT_P0_RESERVED_BYTES_PER_MINUTE = 16 * 1024
        const val MIN_P0_RESERVED_BYTES_PER_MINUTE = 1024

        /**
         * The when is an exhaustive expression over the enum, so adding a group fails to compile
         * until the group is mapped here. TURN is the only group that accepts two modes.
         */
        private fun allowedModes(group: GuardVHObservabilityMetricGroup): Set<GuardVHObservabilityCollectionMode> =
            when (group) {
                GuardVHObservabilityMetricGroup.SESSION,
                GuardVHObservabilityMetricGroup.RECOVERY,
                -> setOf(GuardVHObservabilityCollectionMode.EVENT)

                GuardVHObservabilityMetricGroup.TURN -> setOf(
                    GuardVHObservabilityCollectionMode.EVENT,
                    GuardVHObservabilityCollectionMode.SUMMARY,
                )

                GuardVHObservabilityMetricGroup.AU -> setOf(
                    GuardVHObservabilityCollectionMode.ANOMALY_CHECKPOINT,
                )

                GuardVHObservabilityMetricGroup.RENDER,
                GuardVHObservabilityMetricGroup.AV_SYNC,
                GuardVHObservabilityMetricGroup.METRIC_QUALITY,
                -> setOf(GuardVHObservabilityCollectionMode.GAUGE_SNAPSHOT)

                GuardVHObservabilityMetricGroup.RTP,
                GuardVHObservabilityMetricGroup.DECODE,
                GuardVHObservabilityMetricGroup.AUDIO_PLAYOUT,
                -> setOf(GuardVHObservabilityCollectionMode.COUNTER_DELTA)
            }

        /**
         * Builds a config with three groups, each using an allowed mode and a 5000 ms interval. It
         * passes validation for any non-negative configRevision. The linked collections keep
         * insertion order, but toCoreJson sorts them anyway.
         */
        @JvmStatic
        fun demoMinimal(
            configRevision: Long = 1L,
            reportEnabled: Boolean = true,
        ): GuardVHObservabilityConfig =
            GuardVHObservabilityConfig(
                configRevision = configRevision,
                collectionEnabled = true,
                reportEnabled = reportEnabled,
                profile = GuardVHObservabilityProfile.MINIMAL,
                metricGroups = linkedSetOf(
                    GuardVHObservabilityMetricGroup.SESSION,
                    GuardVHObservabilityMetricGroup.TURN,
                    GuardVHObservabilityMetricGroup.METRIC_QUALITY,
                ),
                collectionModes = linkedMapOf(
                    GuardVHObservabilityMetricGroup.SESSION to GuardVHObservabilityCollectionMode.EVENT,
                    GuardVHObservabilityMetricGroup.TURN to GuardVHObservabilityCollectionMode.SUMMARY,
                    GuardVHObservabilityMetricGroup.METRIC_QUALITY to
                        GuardVHObservabilityCollectionMode.GAUGE_SNAPSHOT,
                ),
                groupIntervalMs = linkedMapOf(
                    GuardVHObservabilityMetricGroup.SESSION to DEFAULT_WINDOW_INTERVAL_MS,
                    GuardVHObservabilityMetricGroup.TURN to DEFAULT_WINDOW_INTERVAL_MS,
                    GuardVHObservabilityMetricGroup.METRIC_QUALITY to DEFAULT_WINDOW_INTERVAL_MS,
                ),
            )

        /**
         * Enables every group with one allowed mode each and a 5000 ms interval for all. TURN uses
         * SUMMARY here, whereas the same group could also accept EVENT.
         */
        @JvmStatic
        fun demoStandard(
            configRevision: Long = 1L,
            reportEnabled: Boolean = true,
        ): GuardVHObservabilityConfig =
            GuardVHObservabilityConfig(
                configRevision = configRevision,
                collectionEnabled = true,
                reportEnabled = reportEnabled,
                profile = GuardVHObservabilityProfile.STANDARD,
                metricGroups = GuardVHObservabilityMetricGroup.values().toSet(),
                collectionModes = GuardVHObservabilityMetricGroup.values().associateWith { group ->
                    when (group) {
                        // This mapping must stay within allowedModes, or the returned config will
                        // fail validationErrors.
                        GuardVHObservabilityMetricGroup.SESSION,
                        GuardVHObservabilityMetricGroup.RECOVERY,
                        -> GuardVHObservabilityCollectionMode.EVENT

                        GuardVHObservabilityMetricGroup.TURN ->
                            GuardVHObservabilityCollectionMode.SUMMARY

                        GuardVHObservabilityMetricGroup.AU ->
                            GuardVHObservabilityCollectionMode.ANOMALY_CHECKPOINT

                        GuardVHObservabilityMetricGroup.RENDER,
                        GuardVHObservabilityMetricGroup.AV_SYNC,
                        GuardVHObservabilityMetricGroup.METRIC_QUALITY,
                        -> GuardVHObservabilityCollectionMode.GAUGE_SNAPSHOT

                        GuardVHObservabilityMetricGroup.RTP,
                        GuardVHObservabilityMetricGroup.DECODE,
                        GuardVHObservabilityMetricGroup.AUDIO_PLAYOUT,
                        -> GuardVHObservabilityCollectionMode.COUNTER_DELTA
                    }
                },
                groupIntervalMs = GuardVHObservabilityMetricGroup.values()
                    .associateWith { DEFAULT_WINDOW_INTERVAL_MS },
            )

        /**
         * Returns exactly what demoStandard builds with the same arguments.
         */
        @JvmStatic
        fun productionStandard(
            configRevision: Long = 1L,
            reportEnabled: Boolean = true,
        ): GuardVHObservabilityConfig = demoStandard(
            configRevision = configRevision,
            reportEnabled = reportEnabled,
        )
    }
}
