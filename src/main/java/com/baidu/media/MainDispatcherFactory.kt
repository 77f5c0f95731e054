/*
 * Builds a dispatcher on the Android main looper by wrapping a handler from HandlerFactory in
 * HandlerDispatcher. It throws IllegalStateException if no main looper exists, and reports
 * priority Int.MAX_VALUE / 2.
 */
package com.baidu.media

import android.os.Looper

internal class MainDispatcherFactory : ActionFactory {
    override fun getPriority(): Int {
        return Int.MAX_VALUE / 2
    }

    override fun getKey(): String {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used"
    }

    override fun create(allFactories: List<ActionFactory>): KtxSubscribeDispatcher? {
        val mainLooper = Looper.getMainLooper()
            ?: throw IllegalStateException("The main looper is not available")
        return HandlerDispatcher(HandlerFactory.create(mainLooper, true))
    }
}
