/*
 * Exposes a Flutter method channel named falcon_action_center that answers getPlatformVersion with
 * the Android release string and reports every other method as not implemented. The engine calls
 * onAttachedToEngine first, which creates the channel and makes this object its handler.
 * onMethodCall then serves the calls, and onDetachedFromEngine clears the handler. Each of the
 * three overrides first asks PatchProxy whether the call is handled elsewhere, and returns at once
 * if the result reports it as supported.
 */
package com.dradenor.falcon_action_center

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FalconActionCenterPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will handle the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        if (PatchProxy.proxy(arrayOf(flutterPluginBinding), this, changeQuickRedirect, false, 48039, arrayOf(FlutterPlugin.FlutterPluginBinding::class.java), Void.TYPE).isSupported) return
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "falcon_action_center")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (PatchProxy.proxy(arrayOf(call, result), this, changeQuickRedirect, false, 48040, arrayOf(MethodCall::class.java, Result::class.java), Void.TYPE).isSupported) return
        if (call.method == "getPlatformVersion") {
            // The reply joins a fixed prefix with the release string, so a release of 13 gives
            // "Android 13".
            result.success("Android ${android.os.Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        if (PatchProxy.proxy(arrayOf(binding), this, changeQuickRedirect, false, 48041, arrayOf(FlutterPlugin.FlutterPluginBinding::class.java), Void.TYPE).isSupported) return
        // Only the handler is cleared and the channel reference stays, so this relies on
        // onAttachedToEngine having assigned channel earlier.
        channel.setMethodCallHandler(null)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
