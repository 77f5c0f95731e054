package com.baidu.media

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object CoroutineDispatchers {
    @JvmStatic
    val default: CoroutineDispatcher = Dispatchers.Default
    private val unconfined: CoroutineDispatcher = Dispatchers.Unconfined
    @JvmStatic
    val io: CoroutineDispatcher = Dispatchers.IO

    /**
     * A getter, so Dispatchers.Main is looked up on each access rather than at object creation.
     */
    /**
     * Where callers touch views and answer web callbacks: the main thread, looked up on each access.
     */
    @JvmStatic
    val dispatcherProvider: CoroutineDispatcher
        get() = Dispatchers.Main

    @JvmStatic
    val main: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
