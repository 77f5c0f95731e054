/*
 * Lets a web page open a URL through the virtual-man launcher, but only after the needed
 * permissions are granted. onAction first rejects a dead activity with 100001 or a missing "url"
 * key with 100002, then hands a callback to requestPermission. That helper binds the lazily made
 * AsrController to the activity and reads its permission list. It answers true at once if the
 * check service reports them all held, false at once if there is no apply service, and otherwise
 * waits for the apply service's grant or deny callback. Only a true result reads the URL and
 * launches.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.media.AsrController
import com.baidu.media.Logger3
import com.baidu.media.VirtualManLauncher
import com.baidu.media.buildResult
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.permission.api.IPermissionApplyService
import com.baidu.homework.permission.api.IPermissionCheckService
import com.dradenor.annotation.FeAction
import com.dradenor.router.ServiceFactory
import org.json.JSONObject
import org.koin.core.component.KoinComponent

@FeAction(name = "iot_jumpToOneOneTeachingAction")
class JumpToOneOneTeachingAction: WebAction(), KoinComponent {

    companion object {
        const val TAG = "iot_vm_iot_jumpToOneOneTeachingAction"
        private const val KEY_URL = "url"
    }

    /**
     * Created on the first permission request and then reused by later calls on this action
     * instance; each call rebinds it to the activity it receives.
     */
    private val permissionSuite by lazy { AsrController() }
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        Logger3.log(TAG, params?.toString())
        // A finishing or destroyed activity is rejected before params are read, so a closing page
        // never starts the permission flow or a launch.
        if (null == activity || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(buildResult(errNo = 100001, errMsg = "activity已销毁"))
            return
        }
        // Only the key's presence is checked here; the value is read later, inside the grant
        // callback.
        if (null == params || !params.has(KEY_URL)) {
            returnCallback?.call(buildResult(errNo = 100002, errMsg = "参数非法"))
            return
        }
        // Open the page only once the required permissions are granted
        requestPermission(activity){ result->
            if (result) {
                // Runs only on a true result, which may arrive after the user answers the
                // permission dialog rather than inside this call.
                val url = params.getString(KEY_URL)
                VirtualManLauncher.launch(activity, url)
            }
        }


    }

    private fun requestPermission(activity: Activity, reqResult: (result:Boolean)->Unit) {
        Logger3.log(TAG, "requestPermission $activity")
        permissionSuite.bindActivity(activity)
        // With no apply service the request fails at once with false, even if the permissions are
        // already held, because the grant check comes after this.
        val applyService = ServiceFactory.getService(IPermissionApplyService::class.java) ?: run {
            Logger3.log(TAG, "权限申请失败：applyService")
            reqResult.invoke(false)
            return
        }
        val permissions = permissionSuite.permissions
        val checkService = ServiceFactory.getService(IPermissionCheckService::class.java)
        // A missing check service counts as not granted, so the flow falls through to asking
        // through the apply service.
        if (checkService?.hasPermissions(*permissions)?:false) {
            Logger3.log(TAG, "权限已经授予")
            reqResult.invoke(true)
            return
        }
        // The first lambda handles a grant and the second a denial; either one reports its result
        // to reqResult.
        applyService.checkPermission(
            {
                Logger3.log(TAG, "权限申请成功")
                reqResult.invoke(true)
            },
            {
                Logger3.log(TAG, "权限申请被拒绝")
                reqResult.invoke(false)
            },
            *permissions
        )
    }
}
