/*
 * Maps service interfaces to implementation classes and hands out a fresh ServiceWrapper per
 * lookup. With checkInit set, construction fails if nothing is registered once the ServiceLoader
 * has been built.
 */
package com.dradenor.router

import android.util.Log
import java.util.HashMap

/**
 * 注册并管理服务实现类，方便业务层获取服务实现。
 */
class ServiceManager(private val config: Config) {

    private val serviceMap: HashMap<Class<*>, Class<*>> = HashMap()

    /**
     * Declared after serviceMap so the map already exists when the loader is given this during
     * construction.
     */
    private val serviceLoader = ServiceLoader(this)

    init {
        if (config.mEnableLog) {
            Log.d("ServiceManager", "loadTime: ${serviceLoader.registerTime}")
        }

        if (config.checkInit) {
            if (serviceMap.isEmpty()) {
                throw IllegalStateException("no service registered. Please read guide to add router_compiler!!!")
            }
        }
    }

    /**
     * 传入接口服务类，从 serviceMap 中获取对应 implClass，并构造 ServiceWrapper 对象
     */
    fun <T> loadAsWrapper(service: Class<T>): ServiceWrapper? {
        val c = serviceMap[service] ?: return null
        return ServiceWrapper(c)
    }

    /**
     * 往内部serviceMap中注册服务
     */
    fun <T> register(serviceClass: Class<T>, implClass: Class<out T>) {
        if (config.mDebugMode) {
            if (!serviceClass.isAssignableFrom(implClass)) {
                throw IllegalArgumentException("impl must implements service")
            }
        }
        // A repeated registration replaces the earlier implementation class.
        serviceMap[serviceClass] = implClass
    }
}
