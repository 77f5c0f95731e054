/*
 * Saves canvas bitmaps for the web page and returns the saved paths as a JSON string through the
 * callback. It reads fileName, filePath and optional canvasIds, then saves on Dispatchers.Default
 * inside the activity's lifecycle scope. With no ids, only the current canvas is saved and one
 * object is returned. With ids, an array of canvasId/path pairs is returned.
 */
package com.syronix.iot.zphybrid.action.canvas

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.getWriteCanvasManager
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "iot_getCanvasOriginDrawPathAction")
class GetCanvasOriginDrawPathAction : WebAction() {
    private val TAG = "GetCanvasOriginDrawPathAction"
    override fun onAction(
        activity: Activity,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.log(TAG, "param: $params")
        // Without a LifecycleOwner there is no scope to launch in, so the action returns and the
        // callback is never called.
        val lifecycleOwner = (activity as? LifecycleOwner) ?: return
        val writeCanvasManager = activity.getWriteCanvasManager() ?: return
        // optString already yields "" for a missing key, so the elvis only covers null params.
        val fileName = params?.optString("fileName") ?: ""
        val filePath = params?.optString("filePath") ?: ""
        // 记录所有传递过来的画布ID，用于筛选，不传则操作当前画布ID 对应的画布管理器
        val canvasIds = params?.optJSONArray("canvasIds")?.let {
            val ids = IntArray(it.length())
            for (i in ids.indices) {
                // Entries that can't be read as ints become 0.
                ids[i] = it.optInt(i)
            }
            ids
        } ?: intArrayOf()
        // lifecycleScope is cancelled when the activity is destroyed, so a save still running then
        // never reaches the callback.
        lifecycleOwner.lifecycleScope.launch {
            val resString = withContext(Dispatchers.Default) {
                if (canvasIds.isEmpty()) { // 操作当前画布ID 对应的画布管理器
                    val originalDrawPath = writeCanvasManager.getCurrentCanvasManager()?.saveCanvasBitmap(fileName, filePath)
                    JSONObject().apply {
                        // A null path makes put drop the key, so a missing current manager replies
                        // "{}".
                        put("originalDrawPath", originalDrawPath)
                    }.toString()
                } else {
                    JSONArray().apply {
                        val canvasManagers = writeCanvasManager.getCanvasManagers() ?: emptyMap()
                        canvasIds.forEach {
                            // Ids absent from the map keep only canvasId; ids [1,5] with only 1
                            // present give [{canvasId:1,originalDrawPath:…},{canvasId:5}].
                            val originalDrawPath = canvasManagers[it]?.saveCanvasBitmap(fileName, filePath, it)
                            put(
                                JSONObject().apply {
                                    put("canvasId", it)
                                    put("originalDrawPath", originalDrawPath)
                                }
                            )
                        }
                    }.toString()
                }
            }
            DebugLog.log(TAG, "original draw path: $resString")
            returnCallback?.call(resString)
        }
    }
}
