/*
 * Checks and requests the recording permission for the web page, using an AsrController as the
 * permission request. Each call logs its input and runs the base onAction. It then reads
 * showRationalDialog and builds a new PermissionRequester2 that receives that flag together with
 * the activity and callback before the request starts.
 */
package com.syronix.iot.zphybrid.action.permission

import android.app.Activity
import com.baidu.media.AsrController
import com.baidu.media.DebugLog
import com.baidu.media.PermissionRequester2
import com.baidu.media.toBooleanOrDefault
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.core.AbsApplyPermissionWebAction
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 录音权限校验
 */
@FeAction(name = "iot_checkAndRequestRecordingPermission")
class CheckAndRequestRecordingPermission : AbsApplyPermissionWebAction() {

    companion object {
        private const val TAG = "CheckAndRequestRecordingPermission"
        private const val ACTION = "iot_checkAndRequestRecordingPermission"
        private const val SHOW_RATIONAL_DIALOG = "showRationalDialog"
    }

    /**
     * One instance is shared by every call on this action.
     */
    private val permissionSuite: AsrController = AsrController()

    private var controller: PermissionRequester2? = null

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        DebugLog.d(TAG, "activity: $activity, params: $jsonObject")
        super.onAction(activity, jsonObject, returnCallback)

        // optBoolean yields its fallback, not null, for a missing key. The true default is reached
        // for a missing key and when jsonObject is null.
        val showRational = jsonObject?.optBoolean(SHOW_RATIONAL_DIALOG, true).toBooleanOrDefault(true)

        // Only this action in this package passes showRational. The other permission actions leave
        // it at the constructor's default.
        controller = PermissionRequester2(activity = activity,
            returnCallback = returnCallback,
            logTag = TAG,
            showRational = showRational)
        controller?.requestPermissions(logTag = ACTION, permissionRequest = permissionSuite)
    }
}
