package com.baidu.media

/**
 * A callable that is a function (for example a property getter or setter): a [ReflectCallable]
 * returning [R] that can also be used as a Kotlin function value.
 */
interface Callback6<out R> : ReflectCallable<R>, Function<R>
