package com.baidu.media

/** A read-only map of string keys to [Entry] values. */
class Parameters private constructor(private val entries: Map<String, Parameters.Entry>) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    companion object {
        @JvmField
        val EMPTY = Parameters()
    }

    val isEmpty get() = entries.isEmpty()

    /** Creates a new [Builder] with this [Parameters]' values. */
    fun newBuilder() = Builder(this)

    /** Returns a [Map] of each key to its entry's memory cache key, skipping entries that have none. */
    fun asMap(): Map<String, String> {
        // Nothing to copy, so an empty result is returned without building a map.
        if (isEmpty) return emptyMap()
        val map = mutableMapOf<String, String>()
        for ((key, entry) in entries) {
            // Entries with a null memory cache key are left out, so the map may hold fewer keys
            // than this object.
            entry.memoryCacheKey?.let { map[key] = it }
        }
        return map
    }

    /**
     * Iterates over a fresh list of pairs, so the iterator cannot change entries.
     */
    override fun iterator(): Iterator<Pair<String, Entry>> = entries.map { it.key to it.value }.iterator()

    override fun equals(other: Any?) = this === other || other is Parameters && entries == other.entries

    override fun hashCode() = entries.hashCode()

    override fun toString() = "Parameters(entries=$entries)"

    data class Entry(val value: Any?, val memoryCacheKey: String?)

    class Builder(parameters: Parameters) {
        /**
         * Copied, so builder changes never alter the source Parameters.
         */
        private val entries = parameters.entries.toMutableMap()

        fun build() = Parameters(entries.toReadOnlyMap())
    }
}
