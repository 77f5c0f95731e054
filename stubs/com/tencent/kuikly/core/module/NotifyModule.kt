// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the page's
// notification centre. Without a native side, a posted notification reaches the callbacks added
// to this module for that event name, in the order they were added.
package com.tencent.kuikly.core.module

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class NotifyModule : Module() {
    private val callbacks = LinkedHashMap<String, LinkedHashMap<String, (JSONObject?) -> Unit>>()
    private var nextRef = 0

    override fun moduleName(): String = MODULE_NAME

    /** Adds cb for eventName; the returned reference is what removeNotify takes. */
    @Synchronized
    fun addNotify(eventName: String, cb: (data: JSONObject?) -> Unit): String {
        val ref = (++nextRef).toString()
        callbacks.getOrPut(eventName) { LinkedHashMap() }[ref] = cb
        return ref
    }

    @Synchronized
    fun removeNotify(eventName: String, callbackRef: String) {
        callbacks[eventName]?.remove(callbackRef)
    }

    /** Hands eventData to every callback added for eventName. */
    fun postNotify(eventName: String, eventData: JSONObject, isSyncCall: Boolean = false) {
        val targets = synchronized(this) { callbacks[eventName]?.values?.toList() } ?: return
        targets.forEach { it(eventData) }
    }

    companion object {
        const val MODULE_NAME = "KRNotifyModule"
    }
}
