/*
 * Checks and requests one permission named by the page, along with a display name and an optional
 * block-page flag. onAction reads the params and builds a requester. When either the permission or
 * the name is missing or empty, it answers at once through sendResult(2). Otherwise it wraps the
 * single permission in a new PermissionSuite and starts the request.
 */
package com.syronix.iot.zphybrid.action.permission

import android.app.Activity
import com.baidu.media.PermissionRequest2
import com.baidu.media.PermissionRequester2
import com.baidu.media.PermissionSuite
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.core.AbsApplyPermissionWebAction
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_checkAndRequestPermission")
class CheckAndRequestPermission : AbsApplyPermissionWebAction() {

    companion object {
        private val TAG = CheckAndRequestPermission::class.java.simpleName
        private const val ACTION = "iot_checkAndRequestPermission"
    }

    private var permissionSuite: PermissionRequest2? = null

    private var controller: PermissionRequester2? = null

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        super.onAction(activity, jsonObject, returnCallback)

        val defaultPermission: String? = null
        // optString gives an empty string for a missing key, so this null fallback is reached only
        // when jsonObject is null. The empty check below covers both cases.
        val permission = jsonObject?.optString("permission") ?: defaultPermission

        val defaultName: String? = null
        val name = jsonObject?.optString("name") ?: defaultName

        // Comparing with true turns a null jsonObject into false.
        val isBlockPage = (jsonObject?.optBoolean("isBlockPage", false) == true)

        controller = PermissionRequester2(activity = activity, returnCallback = returnCallback, logTag = TAG)
        if (permission.isNullOrEmpty() || name.isNullOrEmpty()) {
            controller?.sendResult(2)
            return
        }
        permissionSuite = PermissionSuite(name = name, permissions = arrayOf(permission)).apply {
            setFinishOnDenied(isBlockPage)
        }

        // Copying the var fields into locals gives non-null values the compiler can smart cast.
        // Both fields were just assigned, so neither return is taken here.
        val permissionSuite = permissionSuite ?: return
        val controller = controller ?: return
        controller.requestPermissions(logTag = ACTION, permissionRequest = permissionSuite)
    }
}
