package com.baidu.media

/**
 * Handle that [ConfigCore.observe] returns for one registered listener: the observed config key and the listener's
 * id within that key's bucket. Passed back to [ConfigCore.removeListener] (or [ConfigHolder.unsubscribe]) to drop it.
 */
data class ListenerToken(val key: String, val id: Long)
