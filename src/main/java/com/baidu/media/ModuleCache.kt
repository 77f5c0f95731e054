/*
 * Keeps one weakly held Module per class loader and creates it on demand. A lookup wraps the
 * loader in a temporary key and drops entries whose Module has been garbage-collected. It then
 * inserts with putIfAbsent in a retry loop, so concurrent callers end up sharing one cached
 * Module.
 */
package com.baidu.media

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * 按 ClassLoader 缓存 Module 的弱引用, 不同 ClassLoader 对应不同的 Module.
 */
object ModuleCache {

    private val moduleCache: ConcurrentMap<WeakClassLoaderKey, WeakReference<Module>> = ConcurrentHashMap()

    // 获取/新建一个属于 clazz 的 ClassLoader 的 Module
    @JvmStatic
    fun getOrCreateModule(clazz: Class<*>): Module {
        val loader = ClassUtils.getClassLoader(clazz)
        val tempKey = WeakClassLoaderKey(loader)
        val ref = moduleCache[tempKey]
        if (null != ref) {
            val module = ref.get()
            if (null != module) {
                return module
            }
            // The two-argument remove deletes only this stale reference, not one that another
            // thread has just stored.
            moduleCache.remove(tempKey, ref)
        }

        val module = Module.create(loader)
        try {
            while (true) {
                val prev = moduleCache.putIfAbsent(tempKey, WeakReference(module))
                    ?: return module

                val cached = prev.get()
                if (null != cached) {
                    return cached
                }
                // Another thread stored a reference that is already cleared, so it is removed and
                // the insert is retried.
                moduleCache.remove(tempKey, prev)
            }
        } finally {
            tempKey.setLoader(null)
        }
    }
}
