/*
 * Opens the circle-question page for a web request once the app holds the permissions listed by an
 * AsrController. onAction rejects a dead activity (100001) or null params (100002), then reads the
 * image and context fields with opt getters before calling requestPermission. That helper binds
 * the controller to the activity and checks existing grants through IPermissionCheckService.
 * Otherwise it asks IPermissionApplyService, reporting true or false to its callback. Only a true
 * result starts the page, and the return callback is never called on the permission path.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.media.AsrController
import com.baidu.media.FlutterPagePathPlugin
import com.baidu.media.Logger
import com.baidu.media.buildResult
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.permission.api.IPermissionApplyService
import com.baidu.homework.permission.api.IPermissionCheckService
import com.dradenor.annotation.FeAction
import com.dradenor.router.ServiceFactory
import org.json.JSONObject
import org.koin.core.component.KoinComponent

/**
 * 拉起圈题页面
 */
@FeAction(name = "iot_jumpToCircleQuestionActivityAction")
class JumpToCircleQuestionActivityAction: WebAction(), KoinComponent {
    companion object {
        const val TAG = "iot_vm_iot_jumpToCircleQuestionActivityAction"
    }

    /**
     * Created on first use and kept for the life of the action instance; each request rebinds it
     * to the current activity.
     */
    private val permissionSuite by lazy {
        AsrController()
    }
    private fun requestPermission(activity: Activity, reqResult: (Boolean) -> Unit) {
        //动态申请权限
        Logger.log(TAG, "requestPermission $activity")
        permissionSuite.bindActivity(activity)
        val service = ServiceFactory.getService(
            IPermissionApplyService::class.java
        )
        // Without the apply service the request fails outright, even if the permissions are
        // already granted, because this check runs before the grant check.
        if (service == null) {
            Logger.log(TAG, "权限申请失败：applyService")
            reqResult.invoke(false)
            return
        }
        val permissions = permissionSuite.permissions

        val permissionCheckService =
            ServiceFactory.getService(IPermissionCheckService::class.java)
        // A missing check service only skips this shortcut, so the flow falls through to an
        // explicit permission request.
        if (permissionCheckService != null && permissionCheckService.hasPermissions(*permissions)) {
            Logger.log(TAG, "权限已经授予")
            reqResult.invoke(true)
            return
        }
        // The callbacks may run later, after the user responds; their string argument is not used.
        service.checkPermission(
            { s ->
                Logger.log(TAG, "权限申请成功")
                reqResult.invoke(true)
            },
            { s ->
                Logger.log(TAG, "权限申请被拒绝")
                reqResult.invoke(false)
            },
            *permissions
        )
    }
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        Logger.log(TAG, params?.toString())
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResult(
                    errNo = 100001,
                    errMsg = "activity已销毁",
                )
            )
            return
        }

        if (params == null) {
            returnCallback?.call(
                buildResult(
                    errNo = 100002,
                    errMsg = "参数非法",
                )
            )
            return
        }

        // optString gives "" and optInt gives 0 for missing keys, so absent fields reach the page
        // as empty strings or zeros, never null.
        val filePath: String = params.optString("imageFilePath")
        val base64Image: String? = params.optString("imageBase64")
        val source: Int = params.optInt("source")
        val subject: Int = params.optInt("subject")
        val grade: Int = params.optInt("grade")
        val custom = params.optString("custom")

        // A denial is dropped silently; neither branch sends anything back through returnCallback.
        requestPermission(activity){
            if (it) FlutterPagePathPlugin.startCircleQuestionActivity(activity, source, custom, grade,
                subject, filePath, base64Image)
        }
    }

}
