/*
 * Immutable export unit pairing identifiers and an optional summary revision with the record body
 * kept as a string.
 */
package com.dalvenor.vh.android

data class GuardVHMetricExportRecord(
    val recordId: String,
    val recordType: String,
    val summaryRevision: Long?,
    val compactJson: String
)
