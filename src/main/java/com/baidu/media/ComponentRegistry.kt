/*
 * Holds ordered lists of mappers, keyers, fetcher factories and decoder factories, and resolves a
 * piece of data through them. Mappers are chained, so each one sees the previous one's output.
 * Keyer, fetcher and decoder lookups stop at the first component that gives a non-null result, and
 * fetch and decode also return that component's index so a caller can resume the search after it.
 * Matching uses Class.isAssignableFrom on the data's runtime class. Builder copies a registry's
 * lists into mutable ones, appends to them, and builds a new registry from them.
 */
package com.baidu.media

class ComponentRegistry private constructor(
    val interceptors: List<Interceptor3>,
    val mappers: List<Pair2<Converter2<*, *>, Class<*>>>,
    val keyers: List<Pair2<DataFormatter<*>, Class<*>>>,
    val fetcherFactories: List<Pair2<ImageFetcher.Factory<*>, Class<*>>>,
    val decoderFactories: List<Decoder.Factory>
) {

    /**
     * Empty registry: mapData returns its input unchanged, and key, fetch and decode return null.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    @Suppress("UNCHECKED_CAST")
    fun mapData(data: Any, options: CacheOptions): Any {
        var mappedData: Any = data
        var index = 0
        val size = mappers.size
        while (index < size) {
            val (mapper, type) = this.mappers[index]
            // The unchecked cast only lets the Any value be passed to convert; the
            // isAssignableFrom check below is what limits calls to matching types.
            mapper as Converter2<Any, *>
            if (type.isAssignableFrom(mappedData.javaClass)) {
                val result = mapper.convert(mappedData, options)
                if (result != null) {
                    mappedData = result
                }
            }
            index++
        }
        return mappedData
    }

    @Suppress("UNCHECKED_CAST")
    fun key(data: Any, opts: CacheOptions): String? {
        for (i in keyers.indices) {
            val (keyer, type) = keyers[i]
            keyer as DataFormatter<Any>
            if (type.isAssignableFrom(data.javaClass)) {
                val key = keyer.format(data, opts)
                if (key != null) {
                    return key
                }
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun fetch(data: Any, options: CacheOptions, imageLoader: DidResult, startIndex: Int): Pair2<ImageFetcher, Int>? {
        var index = startIndex
        val size = fetcherFactories.size
        while (index < size) {
            val (factory, type) = this.fetcherFactories[index]
            factory as ImageFetcher.Factory<Any>
            if (type.isAssignableFrom(data.javaClass)) {
                val fetcher = factory.create(data, options, imageLoader)
                if (fetcher != null) {
                    return PairUtils.create(fetcher, index)
                }
            }
            index++
        }
        return null
    }

    /**
     * Decoder factories have no type filter, so each factory declines by returning null; the index
     * is returned for the same resume-after-index use as fetch.
     */
    fun decode(result: MimeSource, options: CacheOptions, imageLoader: DidResult, startIndex: Int): Pair2<Decoder, Int>? {
        var index = startIndex
        val size = decoderFactories.size
        while (index < size) {
            val factory = this.decoderFactories[index]
            val decoder = factory.create(result, options, imageLoader)
            if (decoder != null) {
                return PairUtils.create(decoder, index)
            }
            index++
        }
        return null
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(
        registry: ComponentRegistry
    ) {
        /**
         * toMutableList copies each list, so changes to the builder leave the source registry's
         * lists untouched.
         */
        private val interceptors = registry.interceptors.toMutableList()
        val mappers = registry.mappers.toMutableList()
        val keyers = registry.keyers.toMutableList()
        val fetcherFactories = registry.fetcherFactories.toMutableList()
        val decoderFactories = registry.decoderFactories.toMutableList()

        fun build(): ComponentRegistry {
            return ComponentRegistry(
                interceptors.toReadOnlyList(),
                mappers.toReadOnlyList(),
                keyers.toReadOnlyList(),
                fetcherFactories.toReadOnlyList(),
                decoderFactories.toReadOnlyList()
            )
        }
        /**
         * Appends at the end, so this factory is tried after all earlier ones; each add method
         * below behaves the same way for its own list.
         */
        fun addDecoder(factory: Decoder.Factory): Builder = apply {
            this.decoderFactories += factory
        }

        fun <T : Any> addKeyer(keyer: DataFormatter<T>, type: Class<T>): Builder = apply {
            keyers += PairUtils.create(keyer, type)
        }
        fun <T : Any> addFetcher(factory: ImageFetcher.Factory<T>, type: Class<T>): Builder = apply {
            fetcherFactories += PairUtils.create(factory, type)
        }
        fun <T : Any> addMapper(mapper: Converter2<T, *>, type: Class<T>): Builder = apply {
            mappers += PairUtils.create(mapper, type)
        }
    }
}
