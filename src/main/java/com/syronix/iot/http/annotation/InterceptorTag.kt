package com.syronix.iot.http.annotation

/**
 * Order of an OkHttp interceptor in the pad HTTP client: interceptors are added sorted by [value],
 * lowest first; an interceptor without this annotation counts as 0. Read by reflection at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@MustBeDocumented
annotation class InterceptorTag(val value: Int)
