/*
 * Identifies a class loader by identity through a weak reference, plus a strong reference that
 * setLoader can replace or clear.
 */
package com.baidu.media

import java.lang.ref.WeakReference

class WeakClassLoaderKey(classLoader: ClassLoader){
    // strong reference that keeps the loader alive until it is replaced
    private var loader: ClassLoader? = classLoader
    private val loaderRef = WeakReference(classLoader)
    /**
     * The hash is captured at construction, so it stays stable after the loader is collected.
     */
    private val identityHash = System.identityHashCode(classLoader)

    fun setLoader(loader: ClassLoader?) {
        this.loader = loader
    }


    override fun equals(other: Any?): Boolean {
        // Two keys whose loaders were both collected compare equal.
        return other is WeakClassLoaderKey && loaderRef.get() === other.loaderRef.get()
    }


    override fun hashCode(): Int {
        return identityHash
    }

    override fun toString(): String {
        return loaderRef.get()?.toString() ?: "<null>"
    }
}
