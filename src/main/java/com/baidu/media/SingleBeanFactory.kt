package com.baidu.media

/**
 * Factory to handle single bean definition
 */
class SingleBeanFactory<T>(beanDefinition: BeanDefinition<T>) : BeanFactory<T>(beanDefinition) {

    /**
     * Calls create on every get; this class keeps no instance itself.
     */
    override fun get(context: KoinScopeHolder): T {
        return create(context);
    }
}
