/*
 * Exposes a JVM-static init entry point that receives the Application object.
 */
package com.baidu.media

import android.app.Application

object AppInitializer6 {

    @JvmStatic
    fun init(application: Application) {
    }
}
