package com.baidu.media

/**
 * Marks a type that binds objects of type [T] to a [S] (for example a lifecycle owner to the
 * [Scope] its instances live in). No caller reads members of it.
 */
interface Binder<T, S>
