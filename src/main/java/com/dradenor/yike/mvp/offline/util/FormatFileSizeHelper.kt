/*
 * Turns a byte count into a short size label with at most one decimal place and a B, K, M or G
 * suffix.
 */
package com.dradenor.yike.mvp.offline.util

import java.math.RoundingMode
import java.text.DecimalFormat

object FormatFileSizeHelper {

    fun format(sizeBytes: Long): String {

        val decimalFormat = DecimalFormat("0.#").apply {
            roundingMode = RoundingMode.HALF_DOWN
        }

        return when {
            // Zero is shown as "0K", not "0B"; negative sizes fall into the B branch.
            sizeBytes == 0L -> "0K"
            sizeBytes < 1024L -> decimalFormat.format(sizeBytes) + "B"
            // For example, 1536 bytes gives 1.5, so "1.5K"; HALF_DOWN rounds a tie down, so 1.25
            // shows as "1.2".
            sizeBytes < (1024 * 1024) -> decimalFormat.format(sizeBytes * 1.0 / 1024) + "K"
            sizeBytes < (1024 * 1024 * 1024) -> decimalFormat.format(sizeBytes * 1.0 / (1024 * 1024)) + "M"
            else -> decimalFormat.format(sizeBytes * 1.0 / (1024 * 1024 * 1024)) + "G"
        }


    }
}
