/*
 * Finds the first registered implementation of an interface through java.util.ServiceLoader.
 * loadService gets its loader from createServiceLoader, which a PatchProxy patch may supply
 * instead, and returns the first provider, or null when no loader or no provider is found.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.ServiceLoader

object ServiceLocator4 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun <T : Any> createServiceLoader(interfaceClass: Class<T>?): ServiceLoader<T>? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(interfaceClass),
            this,
            changeQuickRedirect,
            false,
            33621,
            arrayOf(Class::class.java),
            ServiceLoader::class.java
        )
        if (result.isSupported) {
            return result.result as ServiceLoader<T>?
        }
        if (interfaceClass != null) {
            // ServiceLoader.load(Class) looks up providers with the thread's context class loader,
            // so that loader is first pointed at the one that defined the interface.
            Thread.currentThread().contextClassLoader = interfaceClass.classLoader
        }
        return ServiceLoader.load(interfaceClass)
    }

    fun <T : Any> loadService(interfaceClass: Class<T>?): T? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(interfaceClass),
            this,
            changeQuickRedirect,
            false,
            33622,
            arrayOf(Class::class.java),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result as T?
        }
        val load = createServiceLoader(interfaceClass) ?: return null
        val iterator = load.iterator()
        // Only the first provider is instantiated and returned; any further registrations are
        // ignored.
        return if (iterator.hasNext()) iterator.next() else null
    }
}
