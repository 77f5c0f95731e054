/*
 * Process-wide registry of JsonCallback listeners; dispatch hands one JSON object to each
 * registered listener.
 */
package com.baidu.media

import android.util.ArraySet
import org.json.JSONException
import org.json.JSONObject

object LiveEventBus2 {

    private val listeners = ArraySet<JsonCallback>()

    fun addListener(listener: JsonCallback) {
        listeners.add(listener)
    }

    fun removeListener(listener: JsonCallback) {
        listeners.remove(listener)
    }

    @Throws(JSONException::class)
    fun dispatch(params: JSONObject?) {
        // A null params object reaches no listener; a JSONException from a listener propagates to
        // the caller.
        params?.let { json ->
            listeners.forEach { listener ->
                listener.handleJson(json)
            }
        }
    }
}
