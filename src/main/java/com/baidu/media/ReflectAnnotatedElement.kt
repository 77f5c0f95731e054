package com.baidu.media

/**
 * An element of the reflection model (class, callable, parameter) that may carry annotations.
 */
interface ReflectAnnotatedElement
