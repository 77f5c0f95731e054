/*
 * Declares one callback that reports a named, timed error with its code, reason and extra strings.
 */
package com.baidu.media

interface ErrorReporter2 {
    fun report(
        name: String,
        time: Long,
        errorCode: Int,
        errorReason: String,
        ext1: String,
        ext2: String,
        content: String
    )
}
