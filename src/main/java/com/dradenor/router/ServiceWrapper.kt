/*
 * Instantiates the class once via its no-argument constructor and casts it on request.
 */
package com.dradenor.router

/**
 * Service的Wrapper类，保存服务实现类的实例化对象
 */
class ServiceWrapper(private val service: Class<*>) {

    /**
     * 服务对象
     */
    private val serviceImpl: Any = service.newInstance()

    init {
        Config.sApplication?.let {
            // IService implementations get init only when an application is set.
            if (serviceImpl is IService) {
                serviceImpl.init(it)
            }
        }
    }


    /**
     * as 在Kotlin中的关键字，相当于Java中的强转
     */
    fun <T> getAsService(): T {
        return serviceImpl as T
    }
}
