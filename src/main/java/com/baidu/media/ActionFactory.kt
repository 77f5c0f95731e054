/*
 * Declares a factory contract: each implementation exposes a key and a priority, and builds a
 * GotoResult from a nullable list of factories, possibly failing with reflection exceptions.
 */
package com.baidu.media

import java.lang.reflect.InvocationTargetException

interface ActionFactory {
    fun getKey(): String?
    fun getPriority(): Int

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun create(allFactories: List<ActionFactory>?): GotoResult
}
