package com.baidu.media

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** 将 [Executor] 包装为 [CoroutineDispatcher]。 */
public fun Executor.asDispatcher(): CoroutineDispatcher = ExecutorDispatcher(this)

/** 将 [ExecutorService] 包装为 [ExecutorBasedDispatcher]。 */
public fun ExecutorService.asServiceDispatcher(): ExecutorBasedDispatcher = ExecutorDispatcher(this)
