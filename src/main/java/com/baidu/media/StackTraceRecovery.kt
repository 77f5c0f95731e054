/*
 * Provides a recoverStackTrace hook that returns the given exception unchanged. The two class-name
 * fields fall back to fixed strings if the name lookup throws.
 */
package com.baidu.media

/**
 * Stack trace recovery hook; exceptions are returned unchanged.
 */
internal object StackTraceRecovery {
    private val continuationImplName = runCatching {
        BaseContinuation::class.java.canonicalName
    }.getOrDefault("kotlin.coroutines.jvm.internal.BaseContinuationImpl")

    private val stackTraceRecoveryName = runCatching {
        StackTraceRecovery::class.java.canonicalName
    }.getOrDefault("kotlinx.coroutines.internal.StackTraceRecoveryKt")

    /**
     * It is generic, so callers get back the same static exception type they passed in.
     */
    @JvmStatic
    public fun <E : Throwable> recoverStackTrace(exception: E): E = exception

}
