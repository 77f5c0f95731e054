package com.baidu.media

/**
 * Local store of the remote config values (see [InitConfig.storage]): [ConfigCore] writes each
 * fetched batch with [putAll] and [PreloadCache] loads the stored entries with [getAll].
 */
interface PreferenceStorage {
    /** Every stored entry this storage knows of, key to value. */
    fun getAll(): Map<String, Any>

    /** Stores every entry of [values], replacing the old value of a key. */
    fun putAll(values: Map<String, String>)
}
