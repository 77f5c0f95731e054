/*
 * Answers the page's checkAudioPermission call by reporting whether the record-audio permission is
 * held, as status 1 or 0 in the JSON passed to the return callback.
 */
package com.dradenor.yike.mvp.container.base.action

import android.Manifest
import android.app.Activity

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.permission.api.IPermissionCheckService
import com.dradenor.annotation.FeAction
import com.dradenor.router.ServiceFactory

import org.json.JSONObject

@FeAction(name = "checkAudioPermission")
class CheckAudioPermissionAction : WebAction() {

    fun hasAudioPermissions(): Boolean {
        // Yields false when no IPermissionCheckService is registered, so a missing service reads
        // as no permission.
        return (ServiceFactory.getService(IPermissionCheckService::class.java)?.hasPermissions(Manifest.permission.RECORD_AUDIO) ?: false)
    }

    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        returnCallback?.call(JSONObject().apply {
            put("status", if (hasAudioPermissions()) 1 else 0)
        })
    }
}
