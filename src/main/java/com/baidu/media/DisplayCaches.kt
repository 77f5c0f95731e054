/*
 * Holds app-wide lazily built caches of resource colors and pixel dimensions, plus a single stored
 * copy of the app's DisplayMetrics. Each cache loads a missing entry itself in create, so callers
 * only call get with a resource id on the cache they obtain.
 */
package com.baidu.media

import android.util.DisplayMetrics
import android.util.LruCache
import com.syronix.iot.tools.AppContext

object DisplayCaches {

    /**
     * 颜色缓存
     */
    private val colorCache: Lazy<LruCache<Int, Int>> = lazy(ColorCacheFactory)
    /**
     * DisplayMetrics缓存
     */
    @Volatile
    private var displayMetrics: DisplayMetrics? = null
    /**
     * 尺寸缓存
     */
    private val dimensionCache: Lazy<LruCache<Int, Int>> = lazy(DimensionCacheFactory)

    fun getColorCache(): LruCache<Int, Int> {
        return colorCache.value
    }

    /**
     * The volatile field is checked once without the lock, then again inside it, so only the first
     * caller to find it empty stores the metrics.
     */
    fun getDisplayMetrics2(): DisplayMetrics {
        val metrics = displayMetrics
        if (metrics == null) {
            synchronized(this) {
                val metrics2 = displayMetrics
                return metrics2
                    ?: AppContext.getApp().resources.displayMetrics.also {
                        displayMetrics = it
                    }
            }
        } else {
            return metrics
        }
    }

    fun getDimensionCache(): LruCache<Int, Int> {
        return dimensionCache.value
    }

    private object ColorCacheFactory : Function0<LruCache<Int, Int>> {
        override operator fun invoke(): LruCache<Int, Int> {
            // sizeOf is not overridden, so each entry counts as one and the cache holds up to 100
            // ids.
            return ColorCache(100)
        }
    }


    private object DimensionCacheFactory : Function0<LruCache<Int, Int>> {
        override operator fun invoke(): LruCache<Int, Int> {
            return DimensionCache(100)
        }
    }


    private class ColorCache(maxSize: Int) : LruCache<Int, Int>(maxSize) {
        /**
         * On a miss the color is read from the app's resources; an unknown id makes getColor
         * throw.
         */
        override fun create(key: Int?): Int? {
            return key?.let { AppContext.getApp().resources.getColor(it) }
        }
    }

    private class DimensionCache(maxSize: Int) : LruCache<Int, Int>(maxSize) {
        override fun create(key: Int?): Int? {
            return key?.let { AppContext.getApp().resources.getDimensionPixelSize(it) }
        }
    }
}
