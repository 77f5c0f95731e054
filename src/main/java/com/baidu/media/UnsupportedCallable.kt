/*
 * A ReflectCallable whose call always throws UnsupportedOperationException, with no parameter
 * types, a null default value and a void return type.
 */
package com.baidu.media

import java.lang.reflect.Type

object UnsupportedCallable : ReflectCallable {
  override fun call(args: Array<out Any?>): Any =
    throw UnsupportedOperationException("call/callBy are not supported for this declaration.")

  override val defaultValue: Nothing?
    get() = null
  override val parameterTypes: List<Type>
    get() = emptyList()
  override val returnType: Type
    get() = Void.TYPE
}
