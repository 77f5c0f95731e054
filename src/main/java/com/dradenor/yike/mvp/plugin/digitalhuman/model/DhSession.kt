/*
 * Keeps an optional session id for one interaction, and clear resets it to null.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.model

class DhSession(
    val interactId: String
) {
    var sessionId: String? = null

    fun clear() {
        sessionId = null
    }
}
