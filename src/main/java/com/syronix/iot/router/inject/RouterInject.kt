/*
 * Gathers objects of a requested type from ParamListFactory registrations kept in two lists.
 * getInstances asks every factory to createAll with the given class and arguments.
 */
package com.syronix.iot.router.inject

import androidx.annotation.Keep
import com.baidu.media.ParamListFactory
import java.util.concurrent.CopyOnWriteArrayList

class RouterInject() {

    /**
     * Copy-on-write lists let other threads register factories while a lookup iterates.
     */
    private val privateInterceptors = CopyOnWriteArrayList<ParamListFactory>()
    private val interceptors = CopyOnWriteArrayList<ParamListFactory>()


    @Keep
    fun addInterceptor(factory: ParamListFactory) {
        interceptors.add(factory)
    }

    @Keep
    fun privateAddInterceptor(factory: ParamListFactory) {
        privateInterceptors.add(factory)
    }

    fun <T> getInstances(clazz: Class<T>, vararg params: Any): List<T> {
        return collectFromFactories(clazz, *params)
    }


    private fun <T> collectFromFactories(tClass: Class<T>, vararg params: Any): List<T> {
        val list = arrayListOf<T>()

        interceptors.forEach {
            list.addAll(it.createAll(tClass, *params))
        }

        privateInterceptors.forEach {
            list.addAll(it.createAll(tClass, *params))
        }

        // Public factories come first, then private ones. Duplicates are kept, and with no
        // factories the result is empty.
        return list
    }
}
