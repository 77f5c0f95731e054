package com.baidu.media

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Platform helpers of the dependency-injection container: thread-safe maps, unique keys and class names.
 */
object SyncRunner {

    /** A map that may be read and written from several threads at once. */
    @JvmStatic
    fun <K, V> newSafeMap(): MutableMap<K, V> = ConcurrentHashMap()

    /** A new key, unique for each call. */
    @JvmStatic
    fun newKey(): String = UUID.randomUUID().toString()

    /** The JVM name of the class, e.g. "com.example.Foo\$Bar". */
    @JvmStatic
    fun getClassName(kClass: KClass<*>): String = kClass.java.name
}
