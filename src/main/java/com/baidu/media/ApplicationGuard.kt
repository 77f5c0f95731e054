/*
 * Offers a single JVM-static check entry point that takes the Application.
 */
package com.baidu.media

import android.app.Application

object ApplicationGuard {

    @JvmStatic
    fun checkApplication(application: Application) {
    }
}
