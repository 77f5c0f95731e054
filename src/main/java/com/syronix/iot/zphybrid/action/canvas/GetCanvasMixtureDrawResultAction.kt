/*
 * Renders handwriting canvases to image files for the front end and replies with one result per
 * canvas. With no canvasIds, only the current canvas is rendered, under id 0. Otherwise each
 * listed id is rendered through its own manager. requestOne starts an asynchronous render for each
 * canvas, choosing background-color mode or crop mode from the params. Each callback turns the
 * DrawResult into JSON and stores it in a shared map keyed by canvas id. maybeFinish sends the
 * reply only when the map holds as many entries as were requested.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import android.graphics.Color
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.FileUtils4
import com.baidu.media.getWriteCanvasManager
import com.syronix.iot.pad.zphandwrite.canvas.data.DrawResult
import com.syronix.iot.tools.AppContext
import com.syronix.iot.zphybrid.utils.WriteCanvasManager
import com.dradenor.annotation.FeAction
import com.dradenor.gson.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "iot_getCanvasMixtureDrawResultAction")
class GetCanvasMixtureDrawResultAction : WebAction() {

    companion object {
        private const val TAG = "GetCanvasMixtureDrawResultAction"

        private const val KEY_FILE_PATH = "filePath"
        private const val KEY_ORIGINAL_FILE_NAME = "originalFileName"
        private const val KEY_TRANSITION_FILE_NAME = "transitionFileName"
        private const val KEY_CANVAS_ID = "canvasId"
        private const val KEY_TRANSITION_IMAGE_TYPE = "transitionImageType"
        private const val KEY_PADDING ="padding"
        private const val KEY_BACKGROUND_COLOR ="backgroundColor"
        private const val KEY_ORIGINAL_DRAW_PATH = "originalDrawPath"
        private const val KEY_TRANSITION_DRAW_BASE64 = "transitionDrawBase64"
        private const val KEY_REPORT_POINT = "reportPoint"

        /**
         * Builds one canvas's reply entry. reportPoint is added as a Gson JSON string only when
         * its strides are non-null, and the whole transition image file is read into memory for
         * encoding.
         */
        private fun buildResultJson(canvasId: Int, drawResult: DrawResult): JSONObject {
            return JSONObject().apply {
                put(KEY_CANVAS_ID, canvasId)
                put(KEY_ORIGINAL_DRAW_PATH, drawResult.originalDrawPath)
                drawResult.reportPoint?.strides?.let { put(KEY_REPORT_POINT, GsonUtils.toJson(it)) }
                // 读取过渡图文件并编码为 Base64，失败时记录日志并返回空串
                val base64 = runCatching {
                    val file = FileUtils4.toFile(drawResult.transitionDrawPath)
                    // NO_WRAP keeps the Base64 text free of line breaks, so it can sit as one JSON
                    // string value.
                    Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                }.getOrElse {
                    DebugLog.e(TAG, it.message.orEmpty(), it)
                    ""
                }
                put(KEY_TRANSITION_DRAW_BASE64, base64)
            }
        }

        /**
         * Runs after every stored result but returns early until the map is full, so only the call
         * that stores the last result replies. Example: for ids [5, 7], total is 2. The first
         * result leaves the size at 1 and returns. The second result makes the size 2 and sends
         * the array.
         */
        private fun maybeFinish(
            map: MutableMap<Int, JSONObject>,
            total: Int,
            canvasIds: IntArray,
            returnCallback: HybridWebView.ReturnCallback?
        ) {
            if (map.size != total) return
            val resultStr = when {
                // Without ids, the only request is stored under key 0, so the reply is a single
                // object rather than an array.
                canvasIds.isEmpty() -> map[0]?.toString() ?: JSONObject().put(KEY_CANVAS_ID, 0).toString()
                else -> JSONArray().apply {
                    // The array follows the order of canvasIds, not the order in which results
                    // finished. Any id without an entry gets an object holding just its canvasId.
                    canvasIds.forEach { id -> put(map[id] ?: JSONObject().put(KEY_CANVAS_ID, id)) }
                }.toString()
            }
            DebugLog.d(TAG, "return to fe: $resultStr")
            returnCallback?.call(resultStr)
        }
    }

    /**
     * This is the default output directory, under the app's private files dir. It is recomputed on
     * each read.
     */
    private val offlineRootPath
        get() = "${AppContext.getContext().filesDir.absolutePath}/canvas"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, "param: $params")
        // If activity or params is null, nothing is rendered and no reply is sent.
        activity ?: return
        params ?: return
        // Activities that are not a LifecycleOwner, or that have no write-canvas manager, also get
        // no reply.
        if (activity is LifecycleOwner) {
            activity.getWriteCanvasManager()?.let { manager ->
                val canvasIdsArray = params.optJSONArray("canvasIds")
                // org.json's optInt turns a non-numeric entry into 0.
                val canvasIds = canvasIdsArray?.let { arr ->
                    IntArray(arr.length()) { idx -> arr.optInt(idx) }
                } ?: intArrayOf()

                val map = LinkedHashMap<Int, JSONObject>()
                // Even with no ids, one result is expected, the one for the current canvas.
                val total = if (canvasIds.isEmpty()) 1 else canvasIds.size

                // Captures params, map and total, so every request shares one result map and one
                // completion count.
                fun requestOne(canvasId: Int, canvasManager: WriteCanvasManager?) {
                    // A canvas with no manager still counts toward total. It gets a placeholder
                    // with a null drawing path and empty Base64, so the reply is not held back.
                    if (canvasManager == null) {
                        // 写入失败占位，并在数量齐后回调
                        val failure = JSONObject().apply {
                            put(KEY_CANVAS_ID, canvasId)
                            put(KEY_ORIGINAL_DRAW_PATH, JSONObject.NULL)
                            put(KEY_TRANSITION_DRAW_BASE64, "")
                        }
                        map[canvasId] = failure
                        maybeFinish(map, total, canvasIds, returnCallback)
                        return
                    }

                    // When filePath is absent, output goes to offlineRootPath.
                    val filePath = params.optString(KEY_FILE_PATH, offlineRootPath)
                    val originalFileName = params.optString(KEY_ORIGINAL_FILE_NAME)
                    val transitionFileName = params.optString(KEY_TRANSITION_FILE_NAME)

                    // Prefixing the canvas id keeps files from different canvases apart in one
                    // directory. For example, canvas 3 with "a.png" becomes "3_a.png".
                    val originalFullName = "${canvasId}_${originalFileName}"
                    val transitionFullName = "${canvasId}_${transitionFileName}"

                    // Only the value 1 selects background-color mode. 2, a missing key (read as 0)
                    // and any other value go to crop mode.
                    if (params.optInt(KEY_TRANSITION_IMAGE_TYPE) == TransitionImageType.BACKGROUND_COLOR_TYPE.value) {
                        val bgColor = if (params.has(KEY_BACKGROUND_COLOR)) {
                            // Color.parseColor throws on text it cannot parse, so a bad color
                            // falls back to white here.
                            runCatching { Color.parseColor(params.optString(KEY_BACKGROUND_COLOR)) }.getOrDefault(Color.WHITE)
                        } else Color.WHITE
                        canvasManager.getCanvasMixtureDrawResult(originalFullName, transitionFullName, filePath, bgColor) { drawResult ->
                            map[canvasId] = buildResultJson(canvasId, drawResult)
                            maybeFinish(map, total, canvasIds, returnCallback)
                        }
                    } else {
                        // Crop padding is 20 when the key is absent.
                        val padding = params.optInt(KEY_PADDING, 20)
                        val bgColor = if (params.has(KEY_BACKGROUND_COLOR)) {
                            // In crop mode, a missing or unparseable color gives a transparent
                            // background.
                            runCatching { Color.parseColor(params.optString(KEY_BACKGROUND_COLOR)) }.getOrDefault(Color.TRANSPARENT)
                        } else Color.TRANSPARENT
                        canvasManager.getCanvasCropDrawResult(originalFullName, transitionFullName, filePath, padding, bgColor) { drawResult ->
                            DebugLog.d(TAG, "manager.getCanvasCropDrawResultAction drawResult: $drawResult")
                            map[canvasId] = buildResultJson(canvasId, drawResult)
                            maybeFinish(map, total, canvasIds, returnCallback)
                        }
                    }
                }

                if (canvasIds.isEmpty()) {
                    // The current canvas is stored under key 0, which maybeFinish looks up for the
                    // single-object reply.
                    requestOne(0, manager.getCurrentCanvasManager())
                } else {
                    // If the managers map is null, every requested id gets the placeholder result.
                    val providers = manager.getCanvasManagers() ?: emptyMap()
                    canvasIds.forEach { id ->
                        requestOne(id, providers[id])
                    }
                }
            }
        }
    }

    /**
     * 过渡图形类型
     */
    enum class TransitionImageType (val value: Int) {
        /**
         * 背景色类型
         */
        BACKGROUND_COLOR_TYPE(1),

        /**
         * 裁剪类型
         */
        CROP_TYPE(2)
    }

}
