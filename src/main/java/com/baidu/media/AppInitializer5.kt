/*
 * Builds a BaseAppManager from the application context and a HybridAppConfig at most once per
 * process.
 */
package com.baidu.media

import com.baidu.homework.base.BaseAppManager
import com.syronix.iot.tools.AppContext
import java.util.concurrent.atomic.AtomicBoolean

// 初始化
object AppInitializer5 {

    private val initialized = AtomicBoolean(false)

    fun initOnce() {
        // getAndSet lets only the first caller, across threads, see false.
        if (!initialized.getAndSet(true)) {
            BaseAppManager(AppContext.getApplication(), HybridAppConfig())
        }
    }
}
