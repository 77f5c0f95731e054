/*
 * Resolves service interfaces to cached implementation instances. A lookup first reads the
 * concurrent map, then asks a lazily built ServiceManager for a wrapper under a lock and caches
 * it. If neither yields a service, it falls back to the ARouter service when the config enables
 * it. The ServiceManager captures the config on first use, so initialize must run before any
 * register or getService call for its settings to apply.
 */
package com.dradenor.router

import java.util.concurrent.ConcurrentHashMap

/**
 * Service 工厂，注册服务实现类，并生成该实现类的Wrapper。
 * 通过 ServiceFactory.getService(xxService.class) 获取服务，
 * 当 config 使用 ARouter 时，找不到的服务会使用 ArouterService#getService() 获取并返回。
 */
object ServiceFactory {

    private var config: Config? = null

    /**
     * serviceClass 和实际保存 wrapper 的容器
     */
    @JvmStatic
    private val map: ConcurrentHashMap<Class<*>, ServiceWrapper> = ConcurrentHashMap()

    /**
     * 延迟初始化 ServiceManager
     */
    private val serviceManager by lazy {
        // Built once with whatever config exists at that moment; later initialize calls do not
        // reach it.
        ServiceManager(getConfig())
    }

    /**
     * 延迟初始化 AROUTER
     */
    private val arouterService by lazy {
        // Resolved through the same map and ServiceManager; a null result is kept, so the lookup
        // is not retried.
        getOrCreate(IARouterService::class.java)
    }

    /**
     * 获取AROUTER
     */
    @JvmName("obtainArouterService")
    private fun getArouterService(): IARouterService? {
        return arouterService
    }

    /**
     * 获取ServiceManager
     */
    @JvmName("obtainServiceManager")
    private fun getServiceManager() = serviceManager

    /**
     * 获取config，如果config还没设置过，就新建一份默认的config
     */
    private fun getConfig(): Config {
        if (config == null) {
            config = Config.Builder().build()
        }
        return config!!
    }

    /**
     * 设置config
     */
    @JvmStatic
    fun initialize(config: Config) {
        ServiceFactory.config = config

        if (ServiceFactory.config?.useARouter == true) {
            getArouterService()?.initialize(config)
        }
    }

    /**
     * 从map中获取服务实现对象
     * 1、如果map中存在，直接返回服务
     * 2、如果map中不存在，则从ServiceManager加载对应服务的Wrapper并放入map
     */
    @Synchronized
    private fun <T> getOrCreate(service: Class<T>): T? {
        val wrapper = map[service]
        if (wrapper != null) {
            return wrapper.getAsService()
        }
        val manager: ServiceManager = getServiceManager()
        // Each load creates a new instance, so caching it here gives one shared instance per
        // service class.
        val w: ServiceWrapper? = manager.loadAsWrapper(service)
        if (w != null) {
            map[service] = w
            return w.getAsService()
        }
        return null
    }

    /**
     * 1、优先走[getOrCreate]中的map，如果map中不存在就去ServiceManager加载
     * 2、如果config使用ARouter，就会通过ArouterService去获取服务实现对象
     * 3、如果都找不到，就返回null
     */
    @JvmStatic
    fun <T> getService(service: Class<T>): T? {
        val wrapper = map[service]
        if (wrapper != null) return wrapper.getAsService()

        val orCreate = getOrCreate(service)
        if (orCreate != null) {
            return orCreate
        }

        // Services found through ARouter are not stored in the map.
        if (getConfig().useARouter) {
            return getArouterService()?.getService(service)
        } else {
            return null
        }
    }

    @JvmStatic
    fun <T> register(serviceClass: Class<T>, implClass: Class<out T>) {
        // Registering after a service is cached does not change the instance getService returns.
        getServiceManager().register(serviceClass, implClass)
    }
}
