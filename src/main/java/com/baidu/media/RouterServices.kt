/*
 * Holds one shared router, built once with an initializer interceptor, and returns every instance
 * it yields for a class and extra parameters.
 */
package com.baidu.media

import com.syronix.iot.router.inject.RouterInject

object RouterServices {
    private val router = RouterInject().apply { addInterceptor(AppInitializerListFactory()) }

    private var callback: (String, String) -> Unit = { _, _ -> }

    @JvmStatic
    fun <T> createServices(clazz: Class<T>, vararg params: Any): List<T> {
        return router.getInstances(clazz, *params)
    }
}
