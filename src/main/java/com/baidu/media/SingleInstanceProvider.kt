/*
 * Caches a single instance built from the bean definition. The first get call creates it while
 * holding a lock on this provider, and later calls return the stored value.
 */
package com.baidu.media

class SingleInstanceProvider<T>(beanDefinition: BeanDefinition<T>) :
        BeanFactory<T>(beanDefinition) {

    private var instance: T? = null

    /**
     * Reading this throws IllegalStateException while no instance is stored, so it is read only
     * after instance is set.
     */
    private var value: T
        get() = instance ?: throw IllegalStateException("Single instance created couldn't return value")
        private set(value) {
            instance = value
        }

    override fun create(context: KoinScopeHolder): T {
        return if (instance == null) super.create(context) else value
    }

    override fun get(context: KoinScopeHolder): T {
        SyncTools.runSynchronized(this) {
            if (!isInitialized(context)) {
                value = create(context)
            }
        }
        return value
    }

    fun isInitialized(context: KoinScopeHolder): Boolean = instance != null
}
