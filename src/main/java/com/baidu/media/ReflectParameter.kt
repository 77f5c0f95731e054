package com.baidu.media

/**
 * A parameter of a [ReflectCallable] (the instance, an extension receiver or a value parameter);
 * the keys of [ReflectCallable.callBy].
 */
interface ReflectParameter : ReflectAnnotatedElement
