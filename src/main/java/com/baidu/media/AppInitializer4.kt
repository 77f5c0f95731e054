/*
 * Contract for a startup hook with a priority, called at three application lifecycle points.
 */
package com.baidu.media

import android.content.Context

interface AppInitializer4 {
    fun priority(): Int
    fun onAttachBaseApplication(context: Context)
    fun onCreate()

    @Throws(InterruptedException::class)
    fun onCreateEnd()
}
