package com.baidu.media

import java.util.Collections

/**
 * Default [PreferenceStorage]: keeps the config values in the shared default file of [dataSave].
 * [DataSaver] cannot list its keys, so [getAll] reads the [preloadKeys] plus every key written
 * through this storage since it was created; a key never written reads as absent.
 */
class PreloadStorage(
    private val dataSave: DataSaver,
    private val preloadKeys: Set<String>,
) : PreferenceStorage {

    private val writtenKeys: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    override fun getAll(): Map<String, Any> {
        val keys = LinkedHashSet(preloadKeys)
        synchronized(writtenKeys) { keys.addAll(writtenKeys) }
        val all = LinkedHashMap<String, Any>()
        for (key in keys) {
            // An empty string is the "not stored" default, so such keys are left out.
            val value = dataSave.getStringOrDefault(key, "")
            if (value.isNotEmpty()) {
                all[key] = value
            }
        }
        return all
    }

    override fun putAll(values: Map<String, String>) {
        for ((key, value) in values) {
            dataSave.put(key, value)
            writtenKeys.add(key)
        }
    }
}
