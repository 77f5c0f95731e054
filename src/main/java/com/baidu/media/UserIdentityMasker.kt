/*
 * Masks a user identity for display. It prefers the trimmed phone number, falls back to the
 * trimmed username, and returns an empty string when both are null or blank.
 */
package com.baidu.media

object UserIdentityMasker {

    /**
     * 手机号脱敏（前3后4）
     */
    private fun maskPhone(freePhone: String): String {
        // Example: 13812345678 becomes 138****5678. Input shorter than 7 characters is fully
        // starred.
        if (freePhone.length < 7) return "*".repeat(freePhone.length)
        val prefix = freePhone.substring(0, 3)
        val suffix = freePhone.takeLast(4)
        return "$prefix****$suffix"
    }

    /**
     * 使用用户名兜底（首末）
     */
    private fun maskUsername(username: String): String {
        // Example: alice becomes a***e. Names of one or two characters become all stars.
        if (username.length <= 2) return "*".repeat(username.length)
        val prefix = username.take(1)
        val suffix = username.takeLast(1)
        return "$prefix***$suffix"
    }

    fun maskUserIdentity(freePhone: String?, username: String?): String {
        return when {
            !freePhone.isNullOrBlank() -> maskPhone(freePhone.trim())
            !username.isNullOrBlank() -> maskUsername(username.trim())
            else -> ""
        }
    }
}
