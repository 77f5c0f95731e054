package com.baidu.media

/**
 * Cache policy of one image request for one cache (memory, disk or network): whether the cache
 * may be read and whether results may be written to it.
 */
enum class CachePolicy2(
    val readEnabled: Boolean,
    val writeEnabled: Boolean
) {
    /** Read from and write to the cache. */
    ENABLED(true, true),

    /** Read from the cache only. */
    READ_ONLY(true, false),

    /** Write to the cache only. */
    WRITE_ONLY(false, true),

    /** Neither read nor write. */
    DISABLED(false, false)
}
