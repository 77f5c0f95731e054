/*
 * Provides a shared coroutine scope whose default dispatcher runs work on one single-threaded
 * executor.
 */
package com.baidu.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
val scope: CoroutineScope = CoroutineScope(dispatcher)
