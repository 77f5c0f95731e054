/*
 * Checks for the READ_EXTERNAL_STORAGE permission and, when needed, requests it for the web page.
 * Each call runs the base onAction first. It then builds a new PermissionRequester2 from the
 * activity and callback and passes it the suite held by this action. The request params are not
 * read here.
 */
package com.syronix.iot.zphybrid.action.permission

import android.Manifest
import android.app.Activity
import com.baidu.media.PermissionRequester2
import com.baidu.media.PermissionSuite
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.core.AbsApplyPermissionWebAction
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_checkAndRequestReadStoragePermission")
class CheckAndRequestReadStoragePermission : AbsApplyPermissionWebAction() {

    companion object {
        private val TAG = CheckAndRequestReadStoragePermission::class.java.simpleName
        private const val ACTION = "iot_checkAndRequestReadStoragePermission"
    }

    /**
     * Built once for each action instance and reused by every request it makes.
     */
    private val permissionSuite: PermissionSuite = PermissionSuite(
        name = "读取存储",
        permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    )

    /**
     * Overwritten on each call.
     */
    private var controller: PermissionRequester2? = null

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        super.onAction(activity, jsonObject, returnCallback)

        controller =
            PermissionRequester2(activity = activity, returnCallback = returnCallback, logTag = TAG)
        controller?.requestPermissions(logTag = ACTION, permissionRequest = permissionSuite)
    }
}
