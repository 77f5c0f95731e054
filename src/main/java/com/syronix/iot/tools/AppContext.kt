package com.syronix.iot.tools

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/**
 * Process-wide access to the [Application] for the pad modules. The application is looked up once
 * from the running ActivityThread and cached; it is available from Application.onCreate on.
 * The getters and the properties all return the same object, they only differ in name.
 */
object AppContext {

    @Volatile
    private var cached: Application? = null

    @get:JvmName("appProperty")
    val app: Application
        get() = getApp()

    @get:JvmName("applicationProperty")
    val application: Application
        get() = getApp()

    @get:JvmName("instanceProperty")
    val instance: Application
        get() = getApp()

    @JvmStatic
    fun getApp(): Application {
        cached?.let { return it }
        synchronized(this) {
            cached?.let { return it }
            val resolved = currentApplication()
                ?: throw IllegalStateException("Application is not created yet")
            cached = resolved
            return resolved
        }
    }

    @JvmStatic
    fun get(): Application = getApp()

    @JvmStatic
    fun getApplication(): Application = getApp()

    @JvmStatic
    fun getInstance(): Application = getApp()

    @JvmStatic
    fun getContext(): Context = getApp()

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun currentApplication(): Application? = try {
        Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as? Application
    } catch (e: Exception) {
        null
    }
}
