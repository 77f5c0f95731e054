/*
 * Serves cached web responses keyed by a normalized URL, checking an in-memory LRU first and then
 * a disk cache that is created and opened lazily on first use. getCache reads memory, then disk
 * under a per-key lock, and copies disk hits into memory; putCache writes memory at once and disk
 * on a background pool. Keys containing any notSupportCacheList substring are skipped on both
 * paths. needCheck304 separately decides whether a stored entry must be revalidated, and hits,
 * misses and disk load times all feed the shared cacheStats.
 */
package com.baidu.media

import android.content.Context
import android.util.LruCache
import com.baidu.hbx.DiskCache
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.syronix.iot.zphybrid.cache.CacheEntry
import com.syronix.iot.zphybrid.cache.CachePolicy
import com.syronix.iot.zphybrid.cache.CacheStats
import com.syronix.iot.zphybrid.utils.formatPercent
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CacheManager(
    private val context: Context,
    val cachePolicy: CachePolicy
) {
    /**
     * Capacity is measured in the units returned by sizeOf (data bytes plus metaDataSize), not as
     * an entry count.
     */
    private val memoryCache: MemoryLruCache = MemoryLruCache(cachePolicy.memoryCacheMaxSize)

    /**
     * SYNCHRONIZED mode means concurrent first users create and open only one DiskCache; that
     * setup runs on whichever thread first reads diskCache, either a getCache caller or a write
     * task.
     */
    private val diskCacheLazy: Lazy<DiskCache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val cacheDir = File(context.cacheDir, CACHE_DIR)
        cacheDir.mkdirs()
        DiskCache.create(
            cacheDir,
            cachePolicy.appVersion,
            cachePolicy.diskCacheMaxSize,
            Executors.newFixedThreadPool(cachePolicy.fixThread)
        ).also { it.open() }
    }

    private val diskCache: DiskCache
        get() = diskCacheLazy.value

    val cacheStats: CacheStats = CacheStats()

    // 每个 key 一把锁，同一 key 的磁盘读取串行执行
    private val keyLocks: ConcurrentHashMap<String, ReentrantLock> = ConcurrentHashMap()

    /**
     * Runs the disk writes from putCache; the listening decorator lets computeAsync attach
     * callbacks to submitted work.
     */
    private val executor = MoreExecutors.listeningDecorator(
        Executors.newFixedThreadPool(cachePolicy.fixThread)
    )

    /**
     * Returns null for unsupported keys, for misses and for any exception during the disk read,
     * which is logged here rather than rethrown.
     */
    fun getCache(url: String): CacheEntry? {
        val normalizedKey = normalizeUrl(url)
        if (isNotSupported(normalizedKey)) {
            return null
        }

        Logger4.debug(INTERCEPT_TAG, "interceptHtmlRequest--111--getCache--1->url:${url}")

        getMemory(normalizedKey)?.let {
            logHit("Memory", normalizedKey)
            return it
        }

        val lock = keyLock(normalizedKey)
        lock.withLock {
            // A lock dropped from keyLocks by its previous holder no longer guards this key; start
            // again with the current one.
            if (keyLocks[normalizedKey] !== lock) {
                return getCache(url)
            }

            // Returns the entry when another loader has already filled this key, skipping the
            // disk read below.
            getMemory(normalizedKey)?.let {
                logHit("Memory (Double-Check)", normalizedKey)
                return it
            }
            try {
                // runBlocking parks the calling thread while loadFromDisk runs on
                // Dispatchers.Default, so getCache stays synchronous and holds the key lock for
                // the whole read.
                runBlocking {
                    loadFromDisk(normalizedKey)
                }.run {
                    Logger4.debug(INTERCEPT_TAG,"interceptHtmlRequest--222--getCache--1->url:${url}")
                    this?.let {
                        putMemory(normalizedKey, it)
                        logHit("Disk", normalizedKey)
                        return it
                    }
                    logMiss(normalizedKey)
                }
            }   catch (e: Exception) {
                AppLogger2.error(TAG, e.message ?: "", e)
            } finally {
                // Dropping the lock lets later callers create a fresh one; a thread already queued
                // on this lock then fails the identity check above and retries with the new lock.
                keyLocks.remove(normalizedKey)
            }
        }

        return null
    }

    /**
     * Checks run in a fixed order: a redirect always revalidates, an exact host match in
     * notNeedCheck304HostList skips revalidation, a mustCheck304List substring forces it,
     * text/html forces it, and otherwise the entry's own age test decides. For example, an exempt
     * host with a text/html entry returns false, because the host check comes first.
     */
    fun needCheck304(url: String, entry: CacheEntry): Boolean {
        if (entry.isRedirect == true) {
            return true
        }

        // 不检查 304 的域名白名单
        val notNeedCheck304List = cachePolicy.notNeedCheck304HostList
        // URI(url) throws URISyntaxException on a malformed URL, and host is null for URLs without
        // one, so no exemption can match them.
        val host = URI(url).normalize().host
        if (notNeedCheck304List == null || notNeedCheck304List.isNotEmpty()) {
            for (listUrl in notNeedCheck304List ?: emptyList()) {
                if (host == listUrl) {
                    return false
                }
            }
        }

        // 必须检查 304 的 URL 列表
        val mustCheck304List = cachePolicy.mustCheck304List
        if (mustCheck304List == null || mustCheck304List.isNotEmpty()) {
            for (listUrl in mustCheck304List ?: emptyList()) {
                if (url.contains(listUrl)) {
                    return true
                }
            }
        }

        if (entry.mimeType == "text/html") {
            return true
        }

        // The default cache time is read from AppConfig2, not from this instance's cachePolicy.
        return entry.isNeedCheck304(AppConfig2.getCachePolicy().defaultCacheTime)
    }

    fun putCache(url: String, entry: CacheEntry) {
        val normalizedKey = normalizeUrl(url)
        if (isNotSupported(normalizedKey)) {
            Logger4.debug(INTERCEPT_TAG, "putCache-->isNotSupportCache->url:${url}")
            return
        }

        // Memory is updated synchronously, so a getCache call right after putCache hits memory
        // even before the disk write finishes.
        putMemory(normalizedKey, entry)

        computeAsync(
            task = {
                try {
                    if (!diskCache.put(normalizedKey, entry)) {
                        AppLogger2.warn(TAG, "$normalizedKey,")
                    }
                } catch (e: Exception) {
                    // Evicts the memory copy so it does not outlive a failed disk store, then
                    // rethrows so computeAsync routes the error to onFailure; a false return from
                    // put only logs and keeps the memory copy.
                    memoryCache.remove(normalizedKey)
                    throw e
                }
            },
            onSuccess = { Logger4.info(TAG, "磁盘写入完成: $normalizedKey") },
            onFailure = { e -> Logger4.error(TAG, "磁盘写入异常: $normalizedKey", e) }
        )
    }

    private fun keyLock(key: String): ReentrantLock {
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent callers for the same key
        // receive the same lock instance.
        return keyLocks.computeIfAbsent(key) { kotlin.run { ReentrantLock() } }
    }

    private fun normalizeUrl(url: String): String {
        return UrlNormalizer.normalize(url)
    }

    private fun getMemory(key: String): CacheEntry? {
        return memoryCache.get(key)
    }

    private fun putMemory(key: String, entry: CacheEntry) {
        memoryCache.put(key, entry)
    }

    /**
     * Each path records elapsed nanoseconds before returning or rethrowing, so failed reads also
     * count toward the average load time.
     */
    private suspend fun loadFromDisk(key: String): CacheEntry? =
        withContext(Dispatchers.Default) {
            val startNs = System.nanoTime()
            try {
                Logger4.debug(TAG, "interceptHtmlRequest--111--loadFromDisk--1->url:${key}")
                val entry = diskCache.getAsync(key).join()
                Logger4.debug(TAG, "interceptHtmlRequest--111--loadFromDisk-2-->url:${key}")
                val loadTimeNs = System.nanoTime() - startNs
                cacheStats.recordLoadTime(loadTimeNs)
                entry
            } catch (e: java.io.ObjectStreamException) {
                Logger4.error(TAG, "反序列化失败，清理损坏缓存: $key ", e)
                val loadTimeNs = System.nanoTime() - startNs
                cacheStats.recordLoadTime(loadTimeNs)
                // Removes the unreadable entry so the next read misses instead of failing again.
                diskCache.remove(key)
                throw e
            } catch (e: IOException) {
                val loadTimeNs = System.nanoTime() - startNs
                cacheStats.recordLoadTime(loadTimeNs)
                Logger4.error(TAG, "磁盘读取错误: $key", e)
                throw e
            }
        }

    private fun isNotSupported(url: String): Boolean {

        for (item in cachePolicy.notSupportCacheList ?: emptyList()) {
            if (url.contains(item)) {
                return true
            }
        }
        return false
    }

    private fun logHit(source: String, key: String) {
        cacheStats.recordHit()
        Logger4.info(TAG, "[HIT] $source -> $key | 命中率: ${cacheStats.hitRate.formatPercent()}")
    }

    private fun logMiss(key: String) {
        cacheStats.recordMiss()
        Logger4.info(TAG, "[MISS] $key | 平均加载时间: ${cacheStats.avgLoadTimeFormatted()}")
    }

    private fun <T> computeAsync(
        task: () -> T,
        onSuccess: (T) -> Unit,
        onFailure: (Throwable) -> Unit
    ): ListenableFuture<T> {
        val future = executor.submit(Callable { task() })

        // directExecutor runs the callbacks on the pool thread that completes the task, or on the
        // caller if the future has already finished; putCache ignores the returned future.
        Futures.addCallback(future, object : FutureCallback<T> {
            override fun onSuccess(result: T?) {
                // Guava passes the result as nullable, and the cast restores T for the caller's
                // lambda.
                onSuccess(result as T)
            }

            override fun onFailure(t: Throwable) {
                onFailure(t)
            }
        }, MoreExecutors.directExecutor())

        return future
    }

    private class MemoryLruCache(size: Int) : LruCache<String, CacheEntry>(size) {
        override fun sizeOf(key: String, value: CacheEntry): Int {
            // Summing payload and metadata sizes turns maxSize into a byte budget, and LruCache
            // evicts least recently used entries once the total exceeds it.
            return value.data.size + value.metaDataSize
        }
    }

    companion object {
        private const val TAG = "CacheManager"
        private const val INTERCEPT_TAG = "HyNaIntercept"
        private const val CACHE_DIR = "zyb_web_cache"
    }

}
