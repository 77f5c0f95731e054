package com.baidu.media

import com.dalvenor.vh.android.GuardVHGate
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The virtual-human gates that are live, each with the renderer that made it (the renderer registers a gate when it
 * creates one). Held weakly: a released gate drops out once it is collected.
 */
object AvatarGateRegistry {
    private val owners = WeakHashMap<GuardVHGate, Any>()

    @JvmStatic
    @Synchronized
    fun register(owner: Any, gate: GuardVHGate) {
        owners[gate] = WeakReference(owner)
    }
}
