/*
 * Replaces every character except letters, digits, '.', '_' and '-' with '_', so "a/b c" becomes
 * "a_b_c".
 */
package com.dradenor.yike.mvp.aioral.download

object AiOralResourcePath {
    fun safePathSegment(value: String): String {
        return value.map { ch ->
            if (ch.isLetterOrDigit() || ch == '.' || ch == '_' || ch == '-') {
                ch
            } else {
                '_'
            }
        }.joinToString("")
    }
}
