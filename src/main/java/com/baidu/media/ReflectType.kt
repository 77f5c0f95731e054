package com.baidu.media

/**
 * A type in the reflection model, e.g. the return type of a [ReflectCallable].
 */
interface ReflectType : ReflectAnnotatedElement
