package com.baidu.media

import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.FlutterEngine

/**
 * Gives the native actions the app's shared Flutter engine (the one FlutterBoost runs the Flutter
 * pages in), which FlutterActionPlugin is bound to. Null while the engine has not been started.
 * Java calls getContext()/getEngine(); Kotlin also reads it as [context].
 */
object FlutterContextHolder {

    @get:JvmName("currentEngine")
    val context: FlutterEngine?
        get() = FlutterBoost.instance().engine

    @JvmStatic
    fun getContext(): FlutterEngine? = context

    @JvmStatic
    fun getEngine(): FlutterEngine? = context
}
