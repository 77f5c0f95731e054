/*
 * Holds a version as integers, taking major, minor and patch from the first three positions, using
 * -1 where a position is absent, and keeping any further numbers as extras. Compatibility and
 * ordering compare major and minor, then patch. Equality also requires the same concrete class and
 * the same extras.
 */
package com.baidu.media

abstract class Version(vararg val numbers: Int) {
    val major = numbers.getOrElse(0) { -1 }
    val minor = numbers.getOrElse(1) { -1 }
    private val patch = numbers.getOrElse(2) { -1 }
    private val extras = if (numbers.size > 3) numbers.drop(3) else emptyList()

    protected fun isCompatibleWith(ourVersion: Version): Boolean {
        // For example, 0.3 is compatible only with 0.3, while 2.1 is compatible with 2.4 but not
        // with 2.0 or 3.1.
        return if (major == 0) {
            // Major version 0 is only compatible with exactly the same minor version
            ourVersion.major == 0 && this.minor == ourVersion.minor
        } else {
            // Same major version and a minor version not newer than ours
            major == ourVersion.major && minor <= ourVersion.minor
        }
    }

    /**
     * Compares field by field, so checking 1.2.3 against (1, 2, 5) reaches the patch test and
     * returns false.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean = when {
        this.major > major -> true
        this.major < major -> false
        this.minor > minor -> true
        this.minor < minor -> false
        else -> this.patch >= patch
    }

    fun isAtLeast(version: Version): Boolean {
        return isAtLeast(version.major, version.minor, version.patch)
    }

    override fun equals(other: Any?): Boolean {
        return other != null && javaClass == other.javaClass && major == (other as Version).major && minor == other.minor && patch == other.patch && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extras.hashCode()
        return result
    }

    /**
     * Stops at the first -1, so (1, 2, -1, 4) prints 1.2, and a leading -1 or no numbers gives
     * unknown.
     */
    override fun toString(): String = numbers.asIterable().takeWhile { it != -1 }.run {
        if (isEmpty()) "unknown" else joinToString(".")
    }

    companion object
}
