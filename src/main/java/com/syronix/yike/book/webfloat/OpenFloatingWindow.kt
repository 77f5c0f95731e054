/*
 * Handles the openFloatingWindow web action. onAction reads size, position and behaviour options
 * from the JSON and converts them to pixels against the screen size. On the UI thread it hands
 * them to FloatAudioManager.openFloatAudio. Every callBackCode call from FeCallback is logged and
 * returned to the page as a JSON object with code and msg. onAction, the UI-thread block and
 * callBackCode each first call PatchProxy.proxy and skip their own work when it reports
 * isSupported.
 */
package com.syronix.yike.book.webfloat

import android.app.Activity
import android.util.Log
import com.baidu.media.DoubleValue
import com.baidu.media.FeCallback
import com.baidu.media.FloatAudioManager
import com.baidu.media.IntHolder
import com.baidu.media.ScreenSizeUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "openFloatingWindow")
class OpenFloatingWindow : WebAction() {
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        if (PatchProxy.proxy(
                arrayOf<Any>(activity, jsonObject, returnCallback),
                this,
                changeQuickRedirect,
                false,
                44299,
                arrayOf<Class<*>>(
                    Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Defaults are width 0.8 of the screen, aspect 3.0 (width over height), start at right,
        // draggable, corner 12 and bottom margin ratio 0.1; draggable and paused are true only
        // when their field is exactly 1.
        val url = jsonObject.optString("url")
        val widthRatio = jsonObject.optDouble("width_ratio", 0.8)
        val ratio = jsonObject.optDouble("aspect_ratio", 3.0)
        val startDirection = jsonObject.optString("start_direction", "right")
        val draggable = jsonObject.optInt("draggable", 1) == 1
        val initRadian = jsonObject.optInt("corner", 12)
        val top = jsonObject.optDouble("start_bottom_margin_ratio", 0.1)
        val paused = jsonObject.optInt("isShow", 0) == 1
        val width = DoubleValue()
        width.value = ScreenSizeUtils.screenWidth(activity) * widthRatio

        // Clamped so that a width_ratio above 1 cannot exceed the screen width.
        width.value =
            if (width.value > ScreenSizeUtils.screenWidth(activity)) ScreenSizeUtils.screenWidth(activity).toDouble() else width.value
        val height = DoubleValue()
        // Example on a 1080 x 2340 screen with defaults: width 864, height 288. An aspect_ratio of
        // 0 gives an infinite height, which the clamp below reduces to the screen height.
        height.value = width.value / ratio
        height.value =
            if (height.value > ScreenSizeUtils.screenHeight()) ScreenSizeUtils.screenHeight().toDouble() else height.value
        // The free height is scaled by one minus the margin ratio: (2340 - 288) * 0.9 = 1846.8,
        // truncated to 1846. A ratio of 0 gives the full free height and a ratio of 1 gives 0.
        val y: Int = ((ScreenSizeUtils.screenHeight() - height.value) * (1 - top)).toInt()
        // height2 names the same DoubleValue object as height, not a copy.
        val height2 = height
        val locationX = IntHolder()
        val locationY = IntHolder()

        // In the example, right gives x = 1080 - 864 = 216 and center gives 108; any other
        // start_direction matches no branch, so locationX and locationY are not assigned here.
        when (startDirection) {
            "right" -> {
                locationX.value = (ScreenSizeUtils.screenWidth(activity) - width.value.toInt())
                locationY.value = y
            }
            "left" -> {
                locationX.value = 0
                locationY.value = y
            }
            "center" -> {
                val x = ((ScreenSizeUtils.screenWidth(activity) - width.value) / 2).toInt()
                locationX.value = x
                locationY.value = y
            }
        }
        // The window is opened on the UI thread; width and height are truncated to whole pixels
        // and the corner is converted to a Float.
        activity.runOnUiThread {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(
                        activity,
                        paused,
                        url,
                        width,
                        height2,
                        locationX,
                        locationY,
                        initRadian,
                        draggable,
                        returnCallback
                    ) as Array<Any>,
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    44300,
                    arrayOf<Class<*>>(
                        Activity::class.java,
                        java.lang.Boolean.TYPE,
                        String::class.java,
                        DoubleValue::class.java,
                        DoubleValue::class.java,
                        IntHolder::class.java,
                        IntHolder::class.java,
                        Integer.TYPE,
                        java.lang.Boolean.TYPE,
                        HybridWebView.ReturnCallback::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                FloatAudioManager.openFloatAudio(
                    activity,
                    paused,
                    url,
                    width.value.toInt(),
                    height2.value.toInt(),
                    locationX.value,
                    locationY.value,
                    initRadian.toFloat(),
                    draggable,
                    object : FeCallback {
                        public override fun callBackCode(code: Int, msg: String) {
                            if (PatchProxy.proxy(
                                    arrayOf<Any>(code, msg),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    44301,
                                    arrayOf<Class<*>>(
                                        Integer.TYPE, String::class.java
                                    ),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return
                            }
                            Log.e("float_audio", "code:$code msg:$msg")
                            // Sends code and msg back to the page unchanged, once for each
                            // callBackCode call.
                            returnCallback.call(JSONObject().put("code", code).put("msg", msg))
                        }
                    })
            }
        }
    }

    companion object {
        /**
         * Static and exposed as a Java field; every PatchProxy.proxy call in this class passes it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
