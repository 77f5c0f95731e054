package com.baidu.media

/**
 * Values of the JVM system properties the code needs, read once.
 */
object SystemProperties {
    /** The platform line separator ("\n" on Android). */
    @JvmField
    val LINE_SEPARATOR: String = System.getProperty("line.separator") ?: "\n"
}
