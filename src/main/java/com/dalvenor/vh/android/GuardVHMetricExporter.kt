/*
 * Single-method contract that receives one export record at a time and returns nothing.
 */
package com.dalvenor.vh.android

interface GuardVHMetricExporter {
    fun export(record: GuardVHMetricExportRecord)
}
