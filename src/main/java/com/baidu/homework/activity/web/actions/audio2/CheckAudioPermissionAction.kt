/*
 * Handles audio_checkPermission by asking ContextCompat whether RECORD_AUDIO is granted to the
 * calling activity. It replies CODE_OK when the permission is granted and
 * ERR_PERMISSION_CAN_REQUEST otherwise. It never requests the permission itself.
 */
package com.baidu.homework.activity.web.actions.audio2

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "audio_checkPermission")
class CheckAudioPermissionAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // When the activity is null, no reply is sent.
        activity?.let {
            if (isAudioPermissionGranted(it)) {
                L.d(TAG, "checkPermission: 已授权")
                returnCallback?.replyCode(AudioErrorCode.CODE_OK)
            } else {
                // Every state other than granted lands here, including a permanent denial, so this
                // action never sends ERR_PERMISSION_DENY.
                returnCallback?.replyCode(AudioErrorCode.ERR_PERMISSION_CAN_REQUEST)
            }
        }
    }

    private fun isAudioPermissionGranted(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
    }

    companion object {
        const val TAG = "CheckAudioPermissionAction"
    }
}
