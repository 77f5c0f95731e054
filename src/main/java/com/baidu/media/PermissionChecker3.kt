/*
 * Checks microphone and camera permissions for an activity through PermissionCheckManger, shows
 * each status change in an optional PermissionCheckView, and reports to an optional Callback5.
 * init connects the view's buttons to the manager's permission requests and subscribes to the
 * manager's status changes, after which checkPermissions starts a check. Callback5 gets onStop
 * once all permissions are open or the view is closed without the requireAll condition, and
 * onStart when the view is closed with requireAll set and a permission still missing.
 */
package com.baidu.media

import android.app.Activity
import com.dradenor.yike.mvp.plugin.permission.check.IPermissionChange
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckManger
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckView
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil

/**
 * 动态权限校验工具，校验录音和相机权限
 */
class PermissionChecker3 @JvmOverloads constructor(
    private val activity: Activity?,
    private val permissionView: PermissionCheckView?,
    requireAll: Boolean,
    callback: Callback5?
) : PermissionCheckCallback {

    // 权限校验管理类
    private val checkManager = PermissionCheckManger()

    /**
     * Both listeners are registered before any checkPermissions call, so the results of the first
     * check already reach the view and the callback.
     */
    init {

        permissionView?.setPermissionListener(object : PermissionCheckView.IPermissionListener {
            override fun onClickOpenCamera() {
                checkManager.openCameraPermission(activity)
            }

            override fun onClickOpenMic() {
                checkManager.openMicPermission(activity)
            }

            override fun onClickClose() {
                // 权限未全部开启且要求全部开启时回调onStart，否则回调onStop
                if (!(PermissionCheckUtil.hasAudioPermissions(activity)
                            && PermissionCheckUtil.hasCameraPermissions(activity))
                        && requireAll
                ) {
                    callback?.onStart()
                } else {
                    callback?.onStop()
                }
            }
        })

        checkManager.registerListener(object : IPermissionChange {

            override fun cameraStatusChange(status: Int) {
                // Only status 1 counts as granted; any other value shows the camera as not
                // granted.
                permissionView?.updateCamera(status == 1)
            }

            override fun audioStatusChange(status: Int) {
                // Same mapping as for the camera: 1 is shown as granted, anything else as not.
                permissionView?.updateMic(status == 1)
            }

            override fun allPermissionOpen(isOpenChange: Boolean) {
                // The toast appears only when permissions have just changed to open and the
                // activity has not finished, yet onStop is called either way.
                if (isOpenChange) {
                    if (!ActivityUtils.isActivityFinished(activity)) {
                        ToastUtils.showShortToast("权限开启成功")
                    }
                }
                callback?.onStop()
            }
        })
    }

    /**
     * 权限校验接口
     *
     */
    override fun checkPermissions() {
        checkManager.check(activity)
    }
}
