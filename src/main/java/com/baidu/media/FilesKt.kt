/*
 * Counts how many leading characters of a path form its root; isRooted treats any nonzero count as
 * rooted.
 */
package com.baidu.media

import java.io.File

/**
 * Returns 0 for a relative path.
 */
private fun rootLength(path: String): Int {
    val separatorChar: Char = File.separatorChar
    var indexOf = path.indexOf(separatorChar, 0, false)
    // A single leading separator gives 1, as for /a; a doubled one is treated as a network-share
    // prefix.
    if (indexOf == 0) {
        if (path.length <= 1 || path[1] != separatorChar) {
            return 1
        }
        val indexOf2 = path.indexOf(separatorChar, 2, false)
        return if (indexOf2 >= 0 && (path.indexOf(separatorChar, indexOf2 + 1, false).also { indexOf = it } <= 0)) {
            path.length
        } else {
            indexOf + 1
        }
    } else if (indexOf > 0 && path[indexOf - 1] == ':') {
        return indexOf + 1
    } else {
        // With no separator and a trailing colon, as in C:, the whole path is the root.
        if (indexOf == -1 && path.endsWith(':')) {
            return path.length
        }
        return 0
    }
}

fun File.isRooted(): Boolean {
    return rootLength(path) > 0
}
