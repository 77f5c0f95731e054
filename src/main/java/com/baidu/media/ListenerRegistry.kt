package com.baidu.media

import java.util.concurrent.CopyOnWriteArrayList

object ListenerRegistry {
    /**
     * Copy-on-write lets readers iterate while others add or remove listeners, without locking.
     */
    val listeners = CopyOnWriteArrayList<PushMessageListener>()

    /** The registered listeners, as the receivers iterate them. */
    fun listeners(): List<PushMessageListener> = listeners
}
