/*
 * Checks for the CAMERA permission and, when needed, requests it for the web page. Each call runs
 * the base class's onAction first. It then builds a new PermissionRequester2 around the activity
 * and callback and hands it the shared camera suite. The reply goes back through that requester,
 * and this action never reads the request params.
 */
package com.syronix.iot.zphybrid.action.permission

import android.Manifest
import android.app.Activity
import com.baidu.media.PermissionSuite
import com.baidu.media.PermissionRequester2
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.core.AbsApplyPermissionWebAction
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_checkAndRequestCameraPermission")
class CheckAndRequestCameraPermission : AbsApplyPermissionWebAction() {

    companion object {
        private val TAG = CheckAndRequestCameraPermission::class.java.simpleName
        private const val ACTION = "iot_checkAndRequestCameraPermission"
    }

    /**
     * One camera permission suite is reused for every call on this action.
     */
    private val permissionSuite: PermissionSuite = PermissionSuite(
        name = "相机",
        permissions = arrayOf(Manifest.permission.CAMERA)
    )

    /**
     * Replaced on every call, so this action keeps a reference only to the latest requester.
     */
    private var controller: PermissionRequester2? = null

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        super.onAction(activity, jsonObject, returnCallback)

        controller =
            PermissionRequester2(activity = activity, returnCallback = returnCallback, logTag = TAG)
        controller?.requestPermissions(logTag = ACTION, permissionRequest = permissionSuite)
    }
}
