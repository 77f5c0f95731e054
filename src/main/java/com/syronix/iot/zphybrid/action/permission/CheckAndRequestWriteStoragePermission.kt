/*
 * Checks for the WRITE_EXTERNAL_STORAGE permission and, when needed, requests it for the web page.
 * Each call runs the base onAction first. It then creates a fresh PermissionRequester2 from the
 * activity and callback and hands it the suite kept on this action. The request params are not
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

@FeAction(name = "iot_checkAndRequestWriteStoragePermission")
class CheckAndRequestWriteStoragePermission : AbsApplyPermissionWebAction() {

    companion object {
        private val TAG = CheckAndRequestWriteStoragePermission::class.java.simpleName
        private const val ACTION = "iot_checkAndRequestWriteStoragePermission"
    }

    private val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Built once with the single permission above and reused by every call.
     */
    private val permissionSuite = PermissionSuite(
        name = "写入存储",
        permissions = arrayOf(permission)
    )

    /**
     * Reassigned on each call, so only the newest requester stays referenced.
     */
    private var controller: PermissionRequester2? = null

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        super.onAction(activity, jsonObject, returnCallback)

        controller =
            PermissionRequester2(activity = activity, returnCallback = returnCallback, logTag = TAG)
        controller?.requestPermissions(logTag = ACTION, permissionRequest = permissionSuite)
    }
}
