/*
 * Holds configuration values for one InitConfig: boot preloads the configured keys through
 * PreloadCache, then launches a remote fetch in the given scope. A successful fetch turns every
 * value into a string, writes them all into cfg.storage and passes them to emitChanged.
 * emitChanged notifies only the listeners registered for those keys, each with the value converted
 * to the type it asked for. Listeners are kept per key by numeric id, and the ListenerToken
 * returned by observe removes them.
 */
package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade.logDebugTagged
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfigCore(
    private val cfg: InitConfig,
    private val scope: CoroutineScope,
    private val isAIConfig: Boolean = false,
) {

    // 预加载配置
    private val localStore = PreloadCache(cfg.storage)

    // 请求
    private val remoteStore = HttpFetcher(cfg.appSid, cfg.preloadKeys)

    /**
     * Starts at 1 and only grows, so each observe call on this instance gets a distinct id.
     */
    private val listenerIdSeq = AtomicLong(1)

    /**
     * The latest launched refresh; boot and refreshNow cancel it before starting another.
     */
    private var refreshJob: Job? = null

    // key -> (监听 id -> 回调)
    private val listeners = ConcurrentHashMap<String, ConcurrentHashMap<Long, TypedCallback>>()

    private fun createListenerMap(key: String): ConcurrentHashMap<Long, TypedCallback> {
        return ConcurrentHashMap()
    }

    private suspend fun maybeRefresh(source: String, force: Boolean = false) {
        // The fetch runs on Dispatchers.Default, and isAIConfig picks which fetcher method is
        // called.
        val status = withContext(Dispatchers.Default) {
            if(isAIConfig) remoteStore.fetchAIConfig() else remoteStore.fetch()
        }
        when (status) {
            is Result.Success -> {
                // Null data becomes an empty map, which emitChanged returns on at once.
                val data = status.data ?: emptyMap()
                logDebugTagged(TAG, "maybeRefresh: $data")
                // Values are stored as strings, e.g. a fetched 3 becomes "3" and is parsed back
                // for each listener.
                val updated = data.mapValues { (_, value) -> value.toString() }
                cfg.storage.putAll(updated)
                emitChanged(updated)
            }

            is Result.Failure -> {
                logDebugTagged(TAG, "maybeRefresh: failed: ${status.errorMsg}")
            }
        }
    }

    private fun emitChanged(keys: Map<String, String>) {
        if (keys.isEmpty()) return
        keys.forEach { (key, value) ->
            val bucket = listeners[key] ?: return@forEach
            bucket.values.forEach { listener ->
                val converted = convertValue(listener.type, value, listener.defaultProvider())
                logDebugTagged(TAG, "emitChanged: value: $converted")
                // A throwing callback is logged and skipped, so later listeners still run.
                runCatching { listener.callback(converted) }
                    .onFailure { throwable ->
                        logDebugTagged(TAG, "emitChanged failed: ${throwable.message}")
                    }
            }
        }
    }

    private fun convertValue(type: Type, raw: String?, fallback: Any?): Any? {
        if (raw == null) {
            return fallback
        }
        return when (type) {
            String::class.java -> raw

            Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> {
                // Strict parse: only "true" or "false" succeed, while "TRUE" or "1" give the
                // fallback.
                raw.toBooleanStrictOrNull() ?: fallback
            }

            Int::class.javaObjectType, Int::class.javaPrimitiveType -> {
                raw.toIntOrNull() ?: fallback
            }

            Long::class.javaObjectType, Long::class.javaPrimitiveType -> {
                raw.toLongOrNull() ?: fallback
            }

            Float::class.javaObjectType, Float::class.javaPrimitiveType -> {
                raw.toFloatOrNull() ?: fallback
            }

            Double::class.javaObjectType, Double::class.javaPrimitiveType -> {
                raw.toDoubleOrNull() ?: fallback
            }

            else -> {
                // Any other type is decoded by the serializer adapter, falling back when it
                // returns null.
                cfg.serializerAdapter.decode<Any>(raw, type) ?: fallback
            }
        }
    }

    fun boot() {
        logDebugTagged(TAG, "boot: start load local config")
        localStore.preloadEntries(cfg.preloadKeys)
        refreshJob?.cancel()
        refreshJob = scope.launch {
            maybeRefresh("boot")
        }
    }

    fun refreshNow(source: String) {
        refreshJob?.cancel()
        refreshJob = scope.launch { maybeRefresh(source) }
    }

    fun observe(
        key: String,
        type: Type,
        defaultProvider: () -> Any?,
        onChange: (Any?) -> Unit,
    ): ListenerToken {
        val id = listenerIdSeq.getAndIncrement()
        // computeIfAbsent creates the bucket once even if callers race.
        val bucket = listeners.computeIfAbsent(key) { createListenerMap(it) }
        bucket[id] = TypedCallback(type, defaultProvider, onChange)
        return ListenerToken(key, id)
    }

    fun removeListener(token: ListenerToken) {
        // Unknown keys or ids are ignored, and an emptied bucket is left in place.
        listeners[token.key]?.remove(token.id)
    }

    companion object {
        private const val TAG = "ConfigCore"
    }
}
