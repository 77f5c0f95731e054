/*
 * Caches class names per KClass in a map from SyncRunner; on a miss, the name is computed and
 * stored.
 */
package com.baidu.media

import kotlin.reflect.KClass

private val nameCache: MutableMap<KClass<*>, String> = SyncRunner.newSafeMap()

fun KClass<*>.getCachedName(): String =
    nameCache[this] ?: computeName()

fun KClass<*>.computeName(): String =
    SyncRunner.getClassName(this).also { nameCache[this] = it }
