package com.baidu.media

import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Declaration of one injectable bean of the dependency-injection container: the scope it lives
 * in, its main type, an optional qualifier and the function that builds it.
 */
class BeanDefinition<T>(
    val scopeType: Qualifier,
    val primaryType: KClass<*>,
    val qualifier: Qualifier? = null,
    val definition: KoinScope.(InstanceParameters) -> T,
) {
    override fun toString(): String {
        val q = qualifier?.let { ",qualifier:${it.value}" } ?: ""
        return "[Bean:'${SyncRunner.getClassName(primaryType)}'$q,scope:${scopeType.value}]"
    }
}

/**
 * Registry key of a bean: "class:qualifier:scope"; a missing qualifier gives an empty middle part.
 */
fun KClass<*>.buildKey(qualifier: Qualifier?, scopeType: Qualifier): String =
    "${SyncRunner.getClassName(this)}:${qualifier?.value ?: ""}:$scopeType"
