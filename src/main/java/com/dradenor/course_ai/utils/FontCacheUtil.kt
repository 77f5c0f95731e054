/*
 * Caches Typeface objects loaded from app assets in an LruCache, keyed by the asset path with
 * slashes replaced by underscores. init must run first: it stores a weak reference to the
 * application context and builds the cache. loadFontFromPath checks the cache first; on a miss it
 * creates the typeface from assets, records the key-to-path mapping in fontPaths, and then inserts
 * the typeface. The cache's sizeOf reopens the asset through that mapping to weigh each entry.
 * release empties the cache and drops the context.
 */
package com.dradenor.course_ai.utils

import android.content.Context
import android.graphics.Typeface
import android.util.LruCache
import java.io.InputStream
import java.lang.ref.WeakReference

/**
 * 字体缓存工具类
 * 用于缓存字体文件，避免重复加载提高性能
 *
 * 使用前必须先调用 init(context) 初始化
 */
object FontCacheUtil {

    private var mContextRef: WeakReference<Context>? = null
    private var typefaceCache: LruCache<String, Typeface>? = null
    /**
     * Maps each cache key back to its real asset path, so that sizeOf can reopen the file.
     */
    private val fontPaths = java.util.concurrent.ConcurrentHashMap<String, String>()
    /**
     * Upper bound on the summed sizeOf values; when it is exceeded, LruCache evicts the least
     * recently used entries.
     */
    private const val DEFAULT_CACHE_SIZE = 5 * 1024 * 1024

    /**
     * 初始化字体缓存工具类
     * @param context 上下文（建议传入 ApplicationContext）
     */
    fun init(context: Context) {
        // The application context is stored so the weak reference does not point at a short-lived
        // activity.
        mContextRef = WeakReference(context.applicationContext)
        initCache()
    }

    /**
     * 获取Context
     */
    private fun getContext(): Context? {
        return mContextRef?.get()
    }

    /**
     * 检查是否已初始化，未初始化时抛出异常
     */
    private fun checkInit() {
        if (getContext() == null) {
            throw IllegalStateException("FontCacheUtil has not been initialized. Call init() first.")
        }
    }

    /**
     * 初始化缓存
     */
    private fun initCache() {
        typefaceCache = object : LruCache<String, Typeface>(DEFAULT_CACHE_SIZE) {
            override fun sizeOf(key: String, value: Typeface): Int {
                //按KB计算字体文件大小，无法读取时记为1
                return try {
                    val assets = getContext()?.assets ?: return 1
                    //获取字体大小
                    val inputStream: InputStream = assets.open(fontPaths[key] ?: key)
                    val length = inputStream.available()
                    inputStream.close()
                    // For example, available() returning 40960 gives a weight of 40; files smaller
                    // than 1024 bytes weigh 0.
                    length / 1024
                } catch (e: Exception) {
                    e.printStackTrace()
                    1
                }
            }
        }
    }

    /**
     * 从缓存中获取字体
     * @param fontName 字体名称
     * @return 缓存的字体，如果不存在则返回null
     */
    fun getFromCache(fontName: String): Typeface? {
        return typefaceCache?.get(fontName)
    }

    /**
     * 将字体添加到缓存
     * @param fontName 字体名称
     * @param typeface 字体对象
     */
    private fun addToCache(fontName: String, typeface: Typeface) {
        typefaceCache?.put(fontName, typeface)
    }

    /**
     * 从路径加载字体（带缓存）
     *
     * @param fontPath 字体路径
     * @return Typeface对象
     */
    fun loadFontFromPath(fontPath: String): Typeface? {
        if (fontPath.isEmpty()) {
            return null
        }

        // For example, fonts/a.ttf becomes fonts_a.ttf, and getFromCache and removeFromCache
        // expect this form.
        val fontName = fontPath.replace("/", "_")
        
        // 检查缓存
        getFromCache(fontName)?.let { return it }
        
        // 加载字体
        return try {
            val typeface = Typeface.createFromAsset(getContext()?.assets, fontPath)
            // The path is recorded before put because put calls sizeOf immediately to weigh the
            // new entry.
            fontPaths[fontName] = fontPath
            addToCache(fontName, typeface)
            typeface
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 检查字体文件是否存在
     * @param fontName 字体名称
     * @return 如果存在返回true
     */
    fun fontExists(fontName: String): Boolean {
        return try {
            // This looks under fonts/ by plain file name, unrelated to the cache keys; any
            // exception from open is reported as false.
            val inputStream: InputStream? = getContext()?.assets?.open("fonts/$fontName")
            inputStream?.close()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 从缓存中移除字体
     * @param fontName 字体名称
     */
    fun removeFromCache(fontName: String) {
        typefaceCache?.remove(fontName)
    }

    /**
     * 清空缓存
     */
    fun clearCache() {
        typefaceCache?.evictAll()
    }

    /**
     * 获取缓存大小
     * @return 缓存当前占用的大小（按sizeOf计算）
     */
    fun getCacheSize(): Int {
        // This is the sum of sizeOf weights, or 0 when no cache exists.
        return typefaceCache?.size() ?: 0
    }

    /**
     * 释放资源
     */
    fun release() {
        clearCache()
        typefaceCache = null
        mContextRef?.clear()
        mContextRef = null
    }
}
