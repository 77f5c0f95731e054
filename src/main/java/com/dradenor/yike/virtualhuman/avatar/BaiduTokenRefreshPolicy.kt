/*
 * Stateless helpers that classify an error message as a token failure and pick a retry delay from
 * a fixed table.
 */
package com.dradenor.yike.virtualhuman.avatar

internal object BaiduTokenRefreshPolicy {
    private val retryDelaysMs = longArrayOf(5_000L, 15_000L, 30_000L, 60_000L)

    fun isExpiredTokenMessage(message: String): Boolean {
        return message.contains("token_expired", ignoreCase = true) ||
            message.contains("invalid_token", ignoreCase = true)
    }

    fun retryDelayMs(failureCount: Int): Long {
        // Clamping sends negative counts to 5000 ms, and counts of 3 or more to 60000 ms.
        val index = failureCount.coerceIn(0, retryDelaysMs.lastIndex)
        return retryDelaysMs[index]
    }
}
