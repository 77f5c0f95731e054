/*
 * Web pages call this bridge action to read or clear cached pids for a list of interactIds through
 * CameraWrapperCacheManager. Type 1 returns the cached entries with status 1, or status 2 when
 * none are found. Type 2 reports status 1 or 2 depending on whether the cache manager says the
 * clean succeeded. Null params report status 101; a missing or empty interactIds list, or any
 * other type, returns without a callback.
 */
package com.dradenor.yk.camera.wrapper.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.ReturnCallback
import com.dradenor.annotation.FeAction
import com.dradenor.yk.camera.wrapper.cache.CameraWrapperCacheManager
import com.dradenor.yk.utils.ArcLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * 校正操作
 */
@FeAction(name = "teachingMaterialsCorrectOperation")
class CorrectOperationAction : WebAction() {
    /** 查询缓存数据 **/
    private val RESULT_CODE_GET_DATA = 1

    /** 清理缓存数据 **/
    private val RESULT_CODE_CLEAN_DATA = 2

    /**
     * With data null, Android's JSONObject.put removes the key, so the payload then holds only
     * "status".
     */
    private fun feCallback(status: Int, data: Map<String, JSONObject>?): JSONObject {
        val json = JSONObject()
        json.put("status", status)
        json.put("data", if (data != null) JSONObject(data) else null)
        return json
    }

    override fun onAction(activity: Activity?, params: JSONObject?,
        returnCallback: ReturnCallback?) {
        ArcLog.i("--YkCorrectCameraTag---", "teachingMaterialsCorrectOperation onAction:params=$params")
        if (returnCallback == null) {
            ArcLog.e("--YkCorrectCameraTag---",
                "teachingMaterialsCorrectOperation 参数错误 returnCallback is null")
        }
        if (activity == null) {
            return
        }
        if (params == null) {
            ArcLog.e("--YkCorrectCameraTag---", "teachingMaterialsCorrectUpload 参数错误 params is null")
            if (returnCallback != null) {
                returnCallback.call(feCallback(101, null))
            }
            return
        }
        //操作类型
        val type = params.optInt("type")
        //交互Id列表
        val interactIdsArray: JSONArray? = params.optJSONArray("interactIds")
        // An empty array is treated like a missing one, giving null.
        val interactIds: ArrayList<String>? =
            if (null != interactIdsArray && interactIdsArray.length() > 0) {
                val interactIdList = ArrayList<String>(interactIdsArray.length())
                for (i in 0 until interactIdsArray.length()) {
                    interactIdList.add(interactIdsArray.optString(i))
                }
                interactIdList
            } else null
        // Invalid interactIds end the call silently, unlike null params, which report 101.
        if (interactIds.isNullOrEmpty()) {
            ArcLog.e("--YkCorrectCameraTag---",
                "teachingMaterialsCorrectUpload 参数错误 interactIds is null")
            return
        }
        if (type == RESULT_CODE_GET_DATA) {

            //查询缓存的教辅数据
            val pidByInteractIds =
                CameraWrapperCacheManager.instance.getPidByInteractId(
                    interactIds)
            // An empty result map reports status 2 with no data.
            if (pidByInteractIds.isNotEmpty()) {
                if (returnCallback != null) {
                    returnCallback.call(feCallback(1, pidByInteractIds))
                }
            } else {
                if (returnCallback != null) {
                    returnCallback.call(
                        feCallback(2, null)
                    )
                }
            }
        } else if (type == RESULT_CODE_CLEAN_DATA) {
            //清理缓存的教辅数据
            if (CameraWrapperCacheManager.instance.cleanPidByInteractId(interactIds)) {
                if (returnCallback != null) {
                    returnCallback.call(feCallback(1, null))
                }
            } else {
                if (returnCallback != null) {
                    returnCallback.call(
                        feCallback(2, null)
                    )
                }
            }
        }
    }
}
