/*
 * Updates the area and size of write canvases from front-end params. One lambda does the work for
 * both resolver outcomes. An empty index list stands for the single-canvas case and goes through
 * updateCanvasRect. A list of indexes calls updateCanvasSize once per index with the same values.
 * The lambda returns the params object, or null when params are null, and that value is sent back
 * as the reply.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import android.graphics.Rect
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.WebActionResolver
import com.baidu.media.getWriteCanvasManager
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * Description : 更新画布区域及尺寸
 */
@FeAction(name = "iot_showCanvasAction")
class ShowCanvasAction : WebAction() {

    private val TAG = "ShowCanvasAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, params.toString())
        val canvasUpdate: (List<Int>) -> JSONObject? = { indexes: List<Int> ->
            params?.let {
                // optInt yields 0 for an absent key, so the has checks below pass null instead,
                // which keeps an absent size distinct from a size of 0.
                val canvasWidth = it.optInt("canvasWidth")
                val canvasHeight = it.optInt("canvasHeight")
                val canvas = activity?.getWriteCanvasManager()
                if (indexes.isEmpty()) {
                    // The Rect is built only when topLeftX is present, and any missing corner then
                    // becomes 0, so params holding only topLeftX=10 give Rect(10, 0, 0, 0).
                    canvas?.updateCanvasRect(
                        if (it.has("topLeftX")) Rect(
                            it.optInt("topLeftX"), it.optInt("topLeftY"),
                            it.optInt("bottomRightX"), it.optInt("bottomRightY")
                        ) else null,
                        if (it.has("canvasWidth")) canvasWidth else null,
                        if (it.has("canvasHeight")) canvasHeight else null
                    )
                } else {
                    // 多画布时按索引逐个更新
                    indexes.forEach { index ->
                        canvas?.updateCanvasSize(
                            if (it.has("topLeftX")) Rect(
                                it.optInt("topLeftX"), it.optInt("topLeftY"),
                                it.optInt("bottomRightX"), it.optInt("bottomRightY")
                            ) else null,
                            if (it.has("canvasWidth")) canvasWidth else null,
                            if (it.has("canvasHeight")) canvasHeight else null,
                            index
                        )
                    }
                }
                it
            }
        }
        WebActionResolver.resolve(activity, params) {
            // Passing an empty list selects the updateCanvasRect branch of the lambda.
            onSingle { canvasUpdate(emptyList()).also { result -> returnCallback?.call(result) } }
            // Each resolved entry contributes its index, so every listed canvas gets its own
            // updateCanvasSize call.
            onList { canvasUpdate(it.map { it.index }).also { result -> returnCallback?.call(result) } }
        }
    }
}
