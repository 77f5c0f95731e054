/*
 * Adds an arity property counting a callable reference's parameters.
 */
package com.baidu.media

val CallableRef<*>.arity
    get() = this.parameters.size
