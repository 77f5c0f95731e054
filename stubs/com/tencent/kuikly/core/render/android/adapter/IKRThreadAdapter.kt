// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the adapter the host app gives the render core to run its background work.
package com.tencent.kuikly.core.render.android.adapter

interface IKRThreadAdapter {
    /** Runs task on a background thread. */
    fun executeOnSubThread(task: () -> Unit)
}
