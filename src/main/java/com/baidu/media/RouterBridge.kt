/*
 * Routing hooks: setup with the Application, registering a finder string, opening URLs.
 */
package com.baidu.media

import android.app.Application
import android.content.Context

interface RouterBridge {
    fun init(application: Application)
    fun register(feActionFinder: String)
    fun initZybApplication(application: Application)
    fun openPage(context: Context, url: String)
}
