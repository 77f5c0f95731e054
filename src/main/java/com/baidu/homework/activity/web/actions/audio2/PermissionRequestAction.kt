/*
 * Answers a web page's request for the microphone (RECORD_AUDIO) permission with a numeric reply
 * code. If the permission is already granted it replies 0 at once. Otherwise it stores the
 * callback and hands the request to the permission-apply service. The service's grant lambda or
 * deny lambda then replies and clears the stored callback. A denial gives 10003 when the system
 * would still show a rationale and 10002 when it would not, and a missing service also gives
 * 10002.
 */
package com.baidu.homework.activity.web.actions.audio2

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.ReturnCallback
import com.baidu.homework.permission.api.IPermissionApplyService
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.dradenor.annotation.FeAction
import com.dradenor.router.ServiceFactory
import org.json.JSONObject

/**
 * 请求麦克风权限
 */
@FeAction(name = "audio_requestPermission")
class PermissionRequestAction : WebAction() {
    
    companion object {
        private const val TAG = "PermissionRequestAction"
    }
    
    /**
     * Holds the caller's callback while the service is asking. A second request made before the
     * first is answered overwrites it, so only the latest caller gets the reply.
     */
    private var pendingCallback: ReturnCallback? = null
    
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: ReturnCallback?) {
        // With no activity, the callback is never invoked and the page gets no reply.
        if (activity == null) return
        
        l.d(TAG, "请求权限")
        
        val permission = Manifest.permission.RECORD_AUDIO
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            l.d(TAG, "权限已授权")
            returnCallback?.let { it.replyCode(0) }
        } else {
            pendingCallback = returnCallback
            val permissionService = ServiceFactory.getService(IPermissionApplyService::class.java)
            if (permissionService != null) {
                permissionService.checkPermission(
                    { _: List<String?>? ->
                        l.d(TAG, "权限请求成功")
                        // This replies through the stored field, not the parameter. Nulling the
                        // field afterwards makes any later answer from the service skip the reply,
                        // because of the ?.let.
                        pendingCallback?.let { it.replyCode(0) }
                        pendingCallback = null
                    },
                    { _: List<String?>? ->
                        l.d(TAG, "权限请求失败")
                        // 判断是否可以再次请求
                        if (activity.shouldShowRequestPermissionRationale(permission)) {
                            // 可以再次请求，未永久拒绝
                            pendingCallback?.let { it.replyCode(10003) }
                        } else {
                            // 已永久拒绝或不再询问
                            pendingCallback?.let { it.replyCode(10002) }
                        }
                        // The callback is cleared on both outcomes, so each stored callback is
                        // answered at most once.
                        pendingCallback = null
                    },
                    permission
                )
            } else {
                // When no service is registered, this replies directly through the parameter with
                // the same code as a permanent denial.
                returnCallback?.let { it.replyCode(10002) }
            }
        }
    }
}
