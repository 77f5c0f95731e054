package com.baidu.media

object KoinHelper {

    @JvmStatic
    fun <T> resolve(
        clazz: Class<*>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null,
    ): T {
        return getRegistry().getDirectly<T>(clazz.kotlin, qualifier, parameters)
    }

    @JvmStatic
    fun getRegistry(): KoinApp {
        // The registry is looked up from the current context on every call, not cached.
        return ContextHolder.currentContext().get()
    }

}
