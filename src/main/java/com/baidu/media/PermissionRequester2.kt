/*
 * Requests permissions on behalf of a hybrid web page and reports the outcome through
 * returnCallback as a JSON object {"permission": 1} or {"permission": 0}. A FragmentActivity is
 * driven through PermissionRequest2's own flow. Any other activity, or no activity, goes through
 * permission check and apply services obtained from ServiceFactory. A denial sends 0 and, when
 * showRational is true, may show the rationale again.
 */
package com.baidu.media

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.permission.api.IPermissionApplyService
import com.baidu.homework.permission.api.IPermissionCheckService
import com.syronix.action.HybridActionManager
import com.syronix.page.activity.BaseCacheHybridActivity
import com.dradenor.router.ServiceFactory
import org.json.JSONException
import org.json.JSONObject

class PermissionRequester2(
    private val activity: Activity?,
    private val returnCallback: HybridWebView.ReturnCallback?,
    private val logTag: String,
    private val showRational: Boolean = true
) {

    /**
     * State 1 means granted and 0 means denied. With no callback nothing is sent, and a
     * JSONException is logged with the result left undelivered.
     */
    fun sendResult(state: Int) {
        if (returnCallback == null) {
            return
        }
        val rsp = JSONObject()
        try {
            rsp.put("permission", state)
            returnCallback!!.call(rsp)
        } catch (e: JSONException) {
            e.printStackTrace()
            DebugLog.warn(logTag, e.message)
        }
    }

    /**
     * This logTag parameter is separate from the constructor's logTag. It serves only as the
     * action name reported when the permission services cannot be found.
     */
    fun requestPermissions(logTag: String?, permissionRequest: PermissionRequest2) {
        val action = logTag
        val permissionSuite = permissionRequest
        if (activity is FragmentActivity) {
            requestWithActivity(
                activity,
                permissionSuite
            )
        } else {
            requestPermission(
                action,
                permissionSuite
            )
        }
    }

    private fun requestWithActivity(
        requestActivity: FragmentActivity,
        permissionSuite: PermissionRequest2
    ) {
        // 匹配 Activity 作用域
        permissionSuite.bindFragmentActivity(requestActivity)
        // The callback always returns true. A true third argument is handled as granted, and
        // anything else as denied.
        permissionSuite.setResultCallback { _, _, isAlreadyShowed ->
            if (isAlreadyShowed) {
                handleGranted()
            } else {
                handleDenied(permissionSuite)
            }
            true
        }
        // The callback is registered above before this call starts the request flow.
        permissionSuite.showRationale()
    }

    private fun requestPermission(
        action: String?, permissionSuite: PermissionRequest2
    ) {
        if (activity != null) {
            permissionSuite.bindActivity(activity!!)
        }
        val permissionCheckService =
            ServiceFactory.getService(IPermissionCheckService::class.java)
        val permissionService = ServiceFactory
            .getService(IPermissionApplyService::class.java)
        // If either service is missing, the page receives the action-not-found callback and no
        // permission result is sent.
        if (permissionService == null || permissionCheckService == null) {
            HybridActionManager.getInstance()
                .callBackNotFoundAction(action, returnCallback)
        } else {
            val permissions =
                permissionSuite.permissions
            // When every requested permission is already held, the result is granted at once and
            // no apply request is made.
            if (permissionCheckService.hasPermissions(*permissions)) {
                // 有权限
                handleGranted()
            } else {
                // The first lambda runs on grant and the second on denial.
                permissionService.checkPermission({
                    handleGranted()
                }, {
                    handleDenied(permissionSuite)
                },
                    *permissions
                )
            }
        }
    }

    private fun handleGranted() {
        DebugLog.info(logTag, "permission granted!")
        sendResult(1)
    }

    private fun handleDenied(permissionSuite: PermissionRequest2) {
        DebugLog.info(logTag, "permission denied!")
        sendResult(0)
        // With showRational false, a denial only sends result 0.
        if (showRational) {
            openAppSettings(permissionSuite)
        }
    }

    private fun openAppSettings(permissionSuite: PermissionRequest2) {
        if (activity == null) {
            return
        }
        // Only a BaseCacheHybridActivity shows the rationale again, and any exception it throws is
        // logged rather than rethrown. Other activities do nothing more after the result is sent.
        if (activity is BaseCacheHybridActivity) {
            try {
                permissionSuite.showRationale()
            } catch (e: Exception) {
                DebugLog.error(logTag, e.message, e)
            }
        }
    }

}
