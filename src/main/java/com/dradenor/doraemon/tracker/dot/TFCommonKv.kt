/*
 * Process-wide store of string key/value pairs backed by a ConcurrentHashMap. getTFKv flattens it
 * into an alternating key, value list.
 */
package com.dradenor.doraemon.tracker.dot

import java.util.concurrent.ConcurrentHashMap

object TFCommonKv {
    private var tfBodyFields: ConcurrentHashMap<String, String> =
        ConcurrentHashMap<String, String>()

    fun setTFKv(key: String, value: String) {
        // Setting an existing key replaces its value.
        tfBodyFields[key] = value
    }

    fun getTFKv(): ArrayList<String> {
        // Sized for two slots per pair; order follows the map's iteration, not insertion, and an
        // empty map yields an empty list.
        val result = java.util.ArrayList<String>(tfBodyFields.size * 2)
        if (tfBodyFields.size > 0) {
            for (entry in tfBodyFields.entries) {
                val key = entry.key
                val value = entry.value
                result.add(key)
                result.add(value.toString())
            }
        }

        return result
    }
}
