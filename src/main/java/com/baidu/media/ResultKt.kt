/*
 * Wraps a throwable as a Result2.Failure, and rethrows it when a value is one.
 */
package com.baidu.media

fun createFailure(exception: Throwable): Any = Result2.Failure(exception)

fun throwOnFailure(value: Any?) {
  if (value is Result2.Failure) throw value.exception
}
