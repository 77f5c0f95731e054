/*
 * Bridges a low-latency handwriting canvas, layered over the web view, to the page's JavaScript.
 * startCanvas must run first: it swaps in a fresh H5LowLatencyLayout inside webview_root_layout,
 * wires its stroke, draft, drag, ruler and touch callbacks, and resets the stroke counter. Each
 * finished stroke is serialized to JSON with an action_type and sent through callNativeCallback.
 * The page can then compare its own stroke count through verifyPathCount. showCanvas and
 * hideCanvas do nothing before startCanvas, because the layout is still null and getCanvasLayout
 * returns null.
 */
package com.baidu.media

import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import com.syronix.iot.pad.zphandwrite.data.OnePathData
import com.syronix.iot.pad.zphandwrite.history.GLLine
import com.syronix.iot.pad.zphandwrite.opengl.view.H5LowLatencyLayout
import com.syronix.iot.tools.AppContext
import com.syronix.iot.zphybrid.cache.CachePolicy
import org.json.JSONArray
import org.json.JSONObject

class LowLatencyCanvasProvider : AbstractHybridPlugin() {

    companion object {
        val TAG = "LowLatencyCanvasProvider"
    }

    /**
     * Built once, on first use and under a lock. The same instance is handed to every layout this
     * provider creates, so a draft hide clears the cache used by the current layout.
     */
    private val cacheLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val cache = DiskBitmapCache(AppContext.getApp(), CachePolicy())
        cache
    }

    private var canvasLayout: H5LowLatencyLayout? = null

    /**
     * Counts strokes sent to the page since the last startCanvas; verifyPathCount compares it with
     * the count the page reports.
     */
    @Volatile
    private var pathCount = 0

    /**
     * Turns one finished stroke into an iot_lowLatencyDrawOnePath message. Type 1 sends the raw
     * point list, type 2 one x1/y1/x2/y2 object per segment, and type 3 the first arc's center,
     * radius and angles. Any other type still sends a message, but with an empty data object.
     */
    private val onePathFinishListener: (OnePathData) -> Unit = {
        AppLogger2.d(TAG, "onePathFinishListener got data ${it.points?.size}")
        pathCount++
        val params = JSONObject()
        params.put("action_type", "iot_lowLatencyDrawOnePath")
        val data = JSONObject().apply {
            when (it.type) {
                1 -> {
                    put("type", 1)
                    put("points", JSONArray(it.points.orEmpty()))
                }
                2 -> {
                    put("type", 2)

                    val lineArray = JSONArray()
                    // A segment that throws while serializing is skipped, and the remaining
                    // segments are still sent.
                    it.lines?.forEach { line: GLLine ->
                        try {
                            val lineObj = JSONObject()
                            lineObj.put("x1", line.start.x)
                            lineObj.put("y1", line.start.y)
                            lineObj.put("x2", line.end.x)
                            lineObj.put("y2", line.end.y)

                            lineArray.put(lineObj)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    put("line", lineArray)
                }
                3 -> {
                    put("type", 3)
                    val arcObj = JSONObject()
                    // Only arcs[0] is sent; when arcs is null the arc object stays empty.
                    it.arcs?.let { arcs ->
                        val arc = arcs[0]
                        try {
                            val centerObj = JSONObject()
                            centerObj.put("x", arc.center.x)
                            centerObj.put("y", arc.center.y)
                            arcObj.put("center", centerObj)
                            arcObj.put("radius", arc.radius)
                            arcObj.put("startAngle", arc.startAngle)
                            arcObj.put("sweepAngle", arc.sweepAngle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    put("arc", arcObj)
                }
            }
        }
        params.put("data", data)
        webView?.callNativeCallback(params.toString())
    }

    /**
     * The shared bitmap cache is emptied before the page is told; the hide type is inlined into
     * the JSON string.
     */
    private val draftHideListener: (Int) -> Unit = {
        bitmapCache().clear()
        webView?.callNativeCallback("{\"action_type\":\"iot_lowLatencyDraftHide\",\"data\":{\"type\":$it}}")
    }
    private val draftShowListener: (Int) -> Unit = {
        webView?.callNativeCallback("{\"action_type\":\"iot_lowLatencyDraftShow\",\"data\":{\"type\":$it}}")
    }

    private fun bitmapCache() = cacheLazy

    fun showCanvas(rect: Rect, canvasWidth: Int?, canvasHeight: Int?) {
        canvasLayout?.show()
    }

    fun startCanvas(
        rect: Rect,
        width: Int,
        height: Int,
        isAutoIdentificationPen: Boolean,
        isReportPoint: Boolean,
        viewMode: Int,
        isPenPressureEnabled: Boolean
    ) {
        // Any earlier layout is removed from the container first, so only one canvas ever overlays
        // the page.
        val rootView: View = mHybridController.getRootView()
        val panelContainer = rootView.findViewById<RelativeLayout>(R.id.webview_root_layout)
        canvasLayout?.let {
            panelContainer.removeView(it)
        }
        canvasLayout = H5LowLatencyLayout(rootView.context)
        canvasLayout?.addToParent(
            panelContainer,
            rect,
            width,
            height,
            isAutoIdentificationPen,
            isReportPoint
        )
        canvasLayout?.setBitmapCache(bitmapCache())
        canvasLayout?.setOnePathFinishListener(onePathFinishListener)
        canvasLayout?.setOnDraftHideListener(draftHideListener)
        canvasLayout?.setOnDraftShowListener(draftShowListener)
        // Drag events on the canvas are passed on to the web view, so the page still receives them
        // under the overlay.
        canvasLayout?.setOnDragEventListener {
            webView.dispatchTouchEvent(it)
        }
        canvasLayout?.setOnRulerCloseCallback {
            notifyRulerClose()
        }
        canvasLayout?.setOnCanvasTouchListener {
            webView?.callNativeCallback("{\"action_type\":\"iot_lowLatencyClosePopWindowIfExist\",\"data\":{}}")
        }
        // Every scroll of the web view calls clearAll on the current canvas.
        webView?.setScrollChangeListener { _, _, _, _, _ ->
            canvasLayout?.clearAll()
        }
        // Reset after wiring, so the counter covers only strokes from this canvas.
        pathCount = 0
    }

    /**
     * Only logs a mismatch; nothing is corrected or returned to the caller.
     */
    fun verifyPathCount(count: Int) {
        if (count != pathCount) {
            AppLogger2.d(TAG, "verify count fail , count = $count , pathCount = $pathCount")
        }
    }

    fun getCanvasLayout(): H5LowLatencyLayout? {
        return canvasLayout
    }

    fun hideCanvas() {
        canvasLayout?.hide()
    }

    private fun notifyRulerClose() {
        AppLogger2.d(TAG, "notify webview to close ruler")
        val jsonObject = JSONObject()
        jsonObject.put("action_type", "iot_lowLatencyCloseRuler")
        webView?.callNativeCallback(jsonObject.toString())
    }

}
