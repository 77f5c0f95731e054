package com.baidu.media

import android.util.Log
import java.util.WeakHashMap

/**
 * Bookkeeping of which target a signal consumer feeds: [bind] records, weakly, the target a consumer
 * hands its hits to (a digital-human coordinator, ...) and logs the binding, so a consumer's hits
 * (see [SignalHelper.recordHit]) can be traced to the flow they drive. A consumer bound again
 * replaces its earlier target.
 */
object SignalRouter {
    private const val TAG = "SignalRouter"
    private val bindings = WeakHashMap<AbstractSignalConsumer, Any>()

    @JvmStatic
    fun bind(consumer: AbstractSignalConsumer, target: Any) {
        synchronized(bindings) {
            bindings[consumer] = target
        }
        Log.i(TAG, "bind consumer=${consumer::class.java.simpleName} -> ${target::class.java.simpleName}")
    }
}
