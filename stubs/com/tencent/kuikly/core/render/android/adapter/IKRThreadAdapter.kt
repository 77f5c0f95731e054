// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the adapter the host app gives the render core to run its background work.
package com.tencent.kuikly.core.render.android.adapter

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

interface IKRThreadAdapter {
    /** Runs task on a background thread. */
    fun executeOnSubThread(task: () -> Unit)

    /** Runs task on the render core's shared background threads. */
    fun execOnSubThread(task: () -> Unit) {
        SubThreads.pool.execute(task)
    }

    /** The background threads shared by all adapters. */
    object SubThreads {
        val pool: ExecutorService by lazy { Executors.newCachedThreadPool() }
    }
}
