package com.dradenor.parent.liveeventbus

import com.dradenor.parent.liveeventbus.core.LiveEventBusCore
import com.dradenor.parent.liveeventbus.core.Observable

/**
 * Opens the module-internal bus core to the Java facade [LiveEventBus].
 */
object LiveEventBusCoreAccess {
    @JvmStatic
    fun <T> with(key: String, type: Class<T>): Observable<T>? = LiveEventBusCore.instance.with(key, type)
}
