/*
 * Gives Java callers static access to the global Koin container: resolve looks up an instance of
 * the given class, with an optional qualifier and parameters, in the container that getRegistry
 * returns.
 */
package com.baidu.media

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

object KoinHelper {

    @JvmStatic
    fun <T : Any> resolve(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: ParametersDefinition? = null,
    ): T {
        return getRegistry().get(clazz.kotlin, qualifier, parameters)
    }

    @JvmStatic
    fun getRegistry(): Koin {
        // GlobalContext.get() throws if Koin has not been started.
        return GlobalContext.get()
    }

}
