package com.baidu.media

/**
 * The platform-dependent line separator.
 */
internal object LineSeparator {
    /**
     * Read once at init; the !! throws if the property is missing.
     */
    @JvmField
    val LINE_SEPARATOR: String = System.getProperty("line.separator")!!
}
