package com.baidu.media

/**
 * A version written as a list of numbers (major, minor, patch, ...), e.g. the version of a serialized format.
 * A missing part counts as unknown (-1).
 */
abstract class Version2(vararg numbers: Int) {
    private val parts: IntArray = numbers

    val major: Int = numbers.getOrNull(0) ?: UNKNOWN
    val minor: Int = numbers.getOrNull(1) ?: UNKNOWN
    val patch: Int = numbers.getOrNull(2) ?: UNKNOWN

    /**
     * Whether data of this version can be read by code that knows [ourVersion]: the same major version and a minor
     * version not newer than ours. Before 1.0 (major 0) the minor versions must match exactly.
     */
    fun isCompatibleWith(ourVersion: Version2): Boolean {
        return if (major == 0) {
            ourVersion.major == 0 && minor == ourVersion.minor
        } else {
            major == ourVersion.major && minor <= ourVersion.minor
        }
    }

    override fun equals(other: Any?): Boolean =
        other != null && javaClass == other.javaClass && parts.contentEquals((other as Version2).parts)

    override fun hashCode(): Int = parts.contentHashCode()

    override fun toString(): String = if (parts.isEmpty()) "unknown" else parts.joinToString(".")

    companion object {
        const val UNKNOWN = -1
    }
}
