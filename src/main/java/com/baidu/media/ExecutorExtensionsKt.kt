package com.baidu.media

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** 将 [Executor] 包装为 [CoroutineDispatcher]。 */
public fun Executor.asDispatcher(): CoroutineDispatcher = asCoroutineDispatcher()

/** 将 [ExecutorService] 包装为 [ExecutorCoroutineDispatcher]。 */
public fun ExecutorService.asServiceDispatcher(): ExecutorCoroutineDispatcher = asCoroutineDispatcher()
