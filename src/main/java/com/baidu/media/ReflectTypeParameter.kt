package com.baidu.media

/**
 * A type parameter of a generic [ReflectCallable].
 */
interface ReflectTypeParameter
