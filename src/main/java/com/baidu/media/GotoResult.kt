package com.baidu.media

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A dispatcher bound to the main thread: what an [ActionFactory] creates and [MainDispatcherLoader] keeps as the
 * main dispatcher.
 */
abstract class GotoResult : CoroutineDispatcher()
