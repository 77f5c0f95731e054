/*
 * Keeps one AsrSession per key; in a race, putIfAbsent makes every caller get the session that was
 * stored first.
 */
package com.baidu.media

import java.util.concurrent.ConcurrentHashMap

object SessionRegistry {
    private val sessions = ConcurrentHashMap<String, AsrSession>()

    fun getSession(key: String): AsrSession {
        sessions[key]?.let {
            return it
        }

        val newSession = AsrSession()
        return sessions.putIfAbsent(key, newSession) ?: newSession
    }
}
