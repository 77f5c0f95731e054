// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the app's handler for exceptions thrown while a Kuikly page runs.
package com.tencent.kuikly.core.render.android.adapter

interface IKRUncaughtExceptionHandlerAdapter {
    fun uncaughtException(throwable: Throwable)
}
