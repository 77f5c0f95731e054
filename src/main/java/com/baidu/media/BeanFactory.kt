package com.baidu.media

import org.koin.core.parameter.emptyParametersHolder

/**
 * Produces the instances of one [BeanDefinition]. [create] runs the definition in the context's
 * scope with its parameters (none when the context carries no parameters); subclasses decide in
 * [get] whether instances are cached.
 */
abstract class BeanFactory<T>(private val beanDefinition: BeanDefinition<T>) {

    fun getBeanDefinition(): BeanDefinition<T> = beanDefinition

    open fun create(context: KoinScopeHolder): T {
        val parameters = context.parameters ?: emptyParametersHolder()
        try {
            return beanDefinition.definition.invoke(context.scope, parameters)
        } catch (e: Exception) {
            throw IllegalStateException("Could not create instance for $beanDefinition", e)
        }
    }

    abstract fun get(context: KoinScopeHolder): T
}
