/*
 * Turns on remove-on-cancel for a ScheduledThreadPoolExecutor through reflection. The setter is
 * looked up once, and the call returns false instead of throwing when it cannot be applied.
 */
@file:JvmName("ExecutorPolicy")

package com.baidu.media

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

// null when the method cannot be looked up
private val removeOnCancelPolicy =
    runCatching { ScheduledThreadPoolExecutor::class.java.getMethod("setRemoveOnCancelPolicy", Boolean::class.java) }.getOrNull()

internal fun trySetRemoveOnCancel(executor: Executor): Boolean = runCatching {
    // Any other executor type returns false and is left unchanged.
    val stpe = executor as? ScheduledThreadPoolExecutor ?: return false
    val method = removeOnCancelPolicy ?: return false
    method.invoke(stpe, true)
    true
}.getOrDefault(false)
