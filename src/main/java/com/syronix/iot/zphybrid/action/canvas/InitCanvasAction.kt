/*
 * Handles the page's canvas setup request: geometry and pen options are read from the JSON
 * parameters and passed to the activity's canvas manager to set up one or several writing
 * canvases, and the page then gets an empty JSON reply. The companion object holds a single pen-up
 * collector shared by every instance of the action, started once and kept while active; later
 * calls only change which activity receives the events.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import com.baidu.media.AppLogger2
import com.baidu.media.CoroutineScopes
import com.baidu.media.getWriteCanvasManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.pad.zphandwrite.canvas.utils.FETouchEventChannel
import com.syronix.page.activity.BaseCacheHybridActivity
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@FeAction(name = "iot_initCanvasAction")
class InitCanvasAction : WebAction() {

    companion object {
        /**
         * Written by onAction on its calling thread and read by the collector on the main
         * dispatcher, hence volatile; when it is null, events are still collected but dropped.
         */
        @Volatile
        var currentActivity: Activity? = null
        /**
         * Collection runs on the Default dispatcher, and the SupervisorJob keeps one failing child
         * from cancelling the whole scope.
         */
        private val scope = CoroutineScopes.create(SupervisorJob() + Dispatchers.Default)
        private var forwardTouchJob: Job? = null

        // Starts a single collector that reports pen-up events to the page of the current activity.
        private fun forwardTouchEvent(activity: Activity?) {
            // Set before the active-job check, so a repeated call redirects the running collector
            // to the newest activity instead of starting a second one.
            currentActivity = activity
            if (forwardTouchJob?.isActive == true) return
            forwardTouchJob = scope.launch {
                FETouchEventChannel.eventShareFlow.collect {
                    // Only pen-up events are reported, as
                    // {"action_type":"iot_canvas_touch_event_up","data":{"canvasId":<event id>}}.
                    if (it.event.action == MotionEvent.ACTION_UP) {
                        val json = JSONObject()
                        json.put("action_type", "iot_canvas_touch_event_up")
                        val dataJson = JSONObject().apply {
                            put("canvasId", it.id)
                        }
                        json.put("data", dataJson)

                        // The web view is touched only on the main thread; if the current activity
                        // is not a BaseCacheHybridActivity or has no web view, the event is
                        // silently dropped.
                        withContext(Dispatchers.Main) {
                            (currentActivity as? BaseCacheHybridActivity)?.run {
                                (this.hybridWebView)?.callNativeCallback(json.toString())
                            }
                        }

                    }
                }
            }
        }

        private const val KEY_TOP_LEFT_X = "topLeftX"
        private const val KEY_TOP_LEFT_Y = "topLeftY"
        private const val KEY_BOTTOM_RIGHT_X = "bottomRightX"
        private const val KEY_BOTTOM_RIGHT_Y = "bottomRightY"
        private const val KEY_CANVAS_WIDTH = "canvasWidth"
        private const val KEY_CANVAS_HEIGHT = "canvasHeight"
        private const val KEY_IS_AUTO_IDENTIFICATION_PEN = "isAutoIdentificationPen"
        private const val KEY_IS_REPORT_POINT = "isReportPoint"
        private const val KEY_IS_PEN_PRESSURE_ENABLED = "isPenPressureEnabled"
        private const val KEY_VIEW_MODE = "viewMode"
    }

    private val TAG = "InitCanvasAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        AppLogger2.log(TAG, params.toString())
        val retParams = JSONObject()
        params?.let { json ->
            val canvasCount = json.optInt("canvasCount", 1)
            // Lazy, so marginInPixel is read only when the multi-canvas branch needs it.
            val marginInPx by lazy { json.optInt("marginInPixel", 0) }
            activity?.getWriteCanvasManager()?.let { canvasManager ->
                if (canvasCount > 1) {
                    // Missing coordinates and sizes read as 0 through optInt; pen pressure
                    // defaults to true only when its key is absent, while a present value that is
                    // not a boolean reads as false.
                    canvasManager.setupCanvases(
                        canvasCount = canvasCount,
                        marginInPixel = marginInPx,
                        rect = Rect(
                            json.optInt(KEY_TOP_LEFT_X),
                            json.optInt(KEY_TOP_LEFT_Y),
                            json.optInt(KEY_BOTTOM_RIGHT_X),
                            json.optInt(KEY_BOTTOM_RIGHT_Y)
                        ),
                        width = json.optInt(KEY_CANVAS_WIDTH),
                        height = json.optInt(KEY_CANVAS_HEIGHT),
                        isAutoIdentificationPen = json.optBoolean(KEY_IS_AUTO_IDENTIFICATION_PEN, false),
                        isReportPoint = json.optBoolean(KEY_IS_REPORT_POINT, false),
                        viewMode = json.optInt(KEY_VIEW_MODE, 1),
                        isPenPressureEnabled = if (json.has(KEY_IS_PEN_PRESSURE_ENABLED))
                            json.optBoolean(KEY_IS_PEN_PRESSURE_ENABLED)
                        else true,
                    )
                } else {
                    canvasManager.setupCanvas(
                        rect = Rect(
                            json.optInt(KEY_TOP_LEFT_X),
                            json.optInt(KEY_TOP_LEFT_Y),
                            json.optInt(KEY_BOTTOM_RIGHT_X),
                            json.optInt(KEY_BOTTOM_RIGHT_Y)
                        ),
                        width = json.optInt(KEY_CANVAS_WIDTH),
                        height = json.optInt(KEY_CANVAS_HEIGHT),
                        isAutoIdentificationPen = json.optBoolean(KEY_IS_AUTO_IDENTIFICATION_PEN, false),
                        isReportPoint = json.optBoolean(KEY_IS_REPORT_POINT, false),
                        viewMode = json.optInt(KEY_VIEW_MODE, 1),
                        isPenPressureEnabled = if (json.has(KEY_IS_PEN_PRESSURE_ENABLED))
                            json.optBoolean(KEY_IS_PEN_PRESSURE_ENABLED)
                        else true,
                    )
                }
            }
        }
        // The page always gets an empty result, even when params or the canvas manager are
        // missing, and it is sent before touch forwarding starts.
        returnCallback?.call(retParams)
        forwardTouchEvent(activity)
    }
}
