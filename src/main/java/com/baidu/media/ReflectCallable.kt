/*
 * Describes a reflected callable: its name, signature, modifiers and visibility, plus two ways to
 * invoke it, positionally or with arguments keyed by parameter.
 */
package com.baidu.media

import java.lang.reflect.InvocationTargetException

interface ReflectCallable<out R> : ReflectAnnotatedElement {
    fun call(vararg args: Any?): R

    @Throws(CallableAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun callBy(args: Map<ReflectParameter, Any?>): R

    val isAbstract: Boolean

    val isFinal: Boolean

    val isOpen: Boolean

    val isSuspend: Boolean

    val name: String

    val parameters: List<ReflectParameter>

    val returnType: ReflectType

    val typeParameters: List<ReflectTypeParameter>

    /**
     * Nullable, so an implementation may report no visibility.
     */
    val visibility: Visibility?
}
