/*
 * Builds a one-line description of a file operation. It starts with the source, adds " -> target"
 * when a target is given and ": reason" when a reason is given. For example, "a.txt -> b.txt:
 * busy".
 */
package com.baidu.media

import java.io.File

fun describe(source: File, target: File?, reason: String?): String {
    fun buildDescription(
        source: File,
        target: File?,
        reason: String?
    ): String {
        val builder = StringBuilder(source.toString())
        if (target != null) {
            builder.append(" -> $target")
        }
        if (reason != null) {
            builder.append(": $reason")
        }
        return builder.toString()
    }

    return buildDescription(source, target, reason)
}
