/*
 * Handles the web page's "OCRScan" request by saving the caller's callback and the allowAutoCrop
 * flag, then asking for the camera permission. Once permission is granted or confirmed, it hands
 * off to PermissionRun, which starts a camera activity for result under this instance's
 * REQUEST_CODE. When a matching RESULT_OK comes back, onActivityResult serializes the scan with
 * Gson and replies through the saved callback as {code: 0, data: {content: json}}. The callback
 * and flag are instance state that PermissionRun and onActivityResult read, so onAction has to run
 * first.
 */
package com.baidu.homework.action

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.util.Log
import com.baidu.media.ActivityGuard
import com.baidu.media.HallLog
import com.baidu.media.PermissionDialogs
import com.baidu.homework.R
import com.baidu.homework.activity.OCRCameraActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "OCRScan")
class OCRAction: WebAction(){
    val TAG = "OCRAction"
    /**
     * Fixed per instance by the init block; onActivityResult drops any result whose request code
     * differs.
     */
    val REQUEST_CODE: Int
    var returnCallback: HybridWebView.ReturnCallback? = null

    var allowAutoCrop = true

    init {
        REQUEST_CODE = WebAction.generateRequestCode()
    }

    /**
     * Builds {"code": code, "data": {...}} from the pairs; e.g. feCallback(0, Pair("content",
     * "x")) gives {"code":0,"data":{"content":"x"}}, and a repeated key keeps the last value.
     */
    fun feCallback(code: Int, vararg data: Pair<String, *>): JSONObject {
        val result = JSONObject()

        result.put("code", code)

        val obj = JSONObject()
        for (vo in data) {
            obj.put(vo.first, vo.second)
        }

        result.put("data", obj)

        return result
    }


    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {

        Log.d(TAG, "params=$params")
        // Returns before the callback is stored, so the page gets no reply.
        if (ActivityGuard.isBlocked(activity)) {
            return
        }
        this.returnCallback = returnCallback
        try {
            // A missing or null flag leaves the default in place
            allowAutoCrop = params?.getBoolean("allowAutoCrop") as Boolean
        } catch(e: Exception) {

        }
        HallLog.info(TAG,"allowAutoCrop = $allowAutoCrop")

        val needPerms = arrayOf(Manifest.permission.CAMERA)
        val r = PermissionRun(needPerms, params, this, activity)
        PermissionDialogs.requestPermissions(activity!!, needPerms,
                activity.getString(R.string.literacy_permissions_camera), object: PermissionDialogs.EmptyCallback() {
            // Sends the already-granted case through confirm, so both paths reach r.run(); cancel
            // does nothing and leaves the page without a reply.
            override fun hasPermissions() {
                super.hasPermissions()
                confirm()
            }

            override fun confirm() {
                super.confirm()
                r.run()
            }

            override fun cancel() {

            }
        })


    }

    override fun onActivityResult(webActivity: Activity?, webView: HybridWebView?, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE || Activity.RESULT_OK != resultCode) {
            return
        }
        val scanData = data?.getSerializableExtra(OCRCameraActivity.scanResultKey)

        HallLog.info(TAG, "scanData  scanData= $scanData")

        // A missing extra makes scanData null, which Gson writes as the string "null".
        val jsonStr = Gson().toJson(scanData)
        HallLog.info(TAG, "scanData  jsonStr= $jsonStr")
        returnCallback?.run {
            call(feCallback(0, Pair("content", jsonStr)))
        }

    }

}
