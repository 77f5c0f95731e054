/*
 * Turns a byte count into a short string. It picks B, K, M or G by magnitude, scales the count by
 * 1024 per unit step, rounds half-up on one or two decimals and appends the unit letter.
 */
package com.baidu.media

object FileSizeFormatter {

    /**
     * 文件大小格式化，保留一位小数（四舍五入）
     * @param sizeBytes 文件大小（字节）
     * @return 带单位的格式化字符串，如 "12K", "3M"
     */
    fun formatSize(sizeBytes: Long): String {
        // Zero is special-cased to a K unit rather than B.
        if (sizeBytes == 0L) return "0K"

        val units = listOf("B", "K", "M", "G")
        val sizes = listOf(1.0, 1024.0, 1024.0 * 1024.0, 1024.0 * 1024.0 * 1024.0)

        var unitIndex = 0
        when {
            // The thresholds are Int products, and 1024*1024*1024 is 2^30, which still fits in an
            // Int.
            sizeBytes < 1024 -> unitIndex = 0
            sizeBytes < 1024 * 1024 -> unitIndex = 1
            sizeBytes < 1024 * 1024 * 1024 -> unitIndex = 2
            else -> unitIndex = 3
        }

        // For example, 1536 bytes selects index 1, giving 1536 / 1024.0 = 1.5.
        val size = sizeBytes / sizes[unitIndex]

        // 保留更多精度用于四舍五入判断
        val scaledSize = size * 10 // 保留一位小数的精度
        val wholePart = scaledSize.toLong()
        val decimalPart = scaledSize - wholePart

        // 四舍五入：如果小数部分 >= 0.5，整体加1
        val roundedScaled = if (decimalPart >= 0.5) wholePart + 1 else wholePart

        // 转换回小数
        val finalValue = roundedScaled / 10.0

        // 检查是否需要显示小数
        val formattedValue = if (finalValue == finalValue.toLong().toDouble()) {
            // A whole value loses its ".0", so 2.0 prints as "2K", while 1.5 stays "1.5K".
            finalValue.toLong().toString()
        } else {
            finalValue.toString()
        }

        return "$formattedValue${units[unitIndex]}"
    }

    /**
     * 文件大小格式化，保留两位小数（四舍五入）
     * @param sizeBytes 文件大小（字节）
     * @return 带单位的格式化字符串，如 "12.34K", "3.05M"
     */
    fun formatSizeWithDecimals(sizeBytes: Long): String {
        if (sizeBytes == 0L) return "0.00K"

        val units = listOf("B", "K", "M", "G")
        val sizes = listOf(1.0, 1024.0, 1024.0 * 1024.0, 1024.0 * 1024.0 * 1024.0)

        var unitIndex = 0
        when {
            sizeBytes < 1024 -> unitIndex = 0
            sizeBytes < 1024 * 1024 -> unitIndex = 1
            sizeBytes < 1024 * 1024 * 1024 -> unitIndex = 2
            else -> unitIndex = 3
        }

        val size = sizeBytes / sizes[unitIndex]

        // 保留更多精度用于四舍五入判断
        val scaledSize = size * 100 // 保留两位小数的精度
        val wholePart = scaledSize.toLong()
        val decimalPart = scaledSize - wholePart

        // 四舍五入：如果小数部分 >= 0.5，整体加1
        val roundedScaled = if (decimalPart >= 0.5) wholePart + 1 else wholePart

        // 转换回小数
        val finalValue = roundedScaled / 100.0

        // The value is printed with Double.toString, so 1536 bytes gives 150 / 100.0 = 1.5 and
        // prints "1.5K", without a trailing zero.
        return "$finalValue${units[unitIndex]}"
    }

}
