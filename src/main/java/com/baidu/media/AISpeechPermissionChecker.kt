package com.baidu.media

import android.app.Activity
import com.dradenor.yike.mvp.plugin.permission.check.AISpeechPermissionCheckView
import com.dradenor.yike.mvp.plugin.permission.check.IPermissionChange
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckManger
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil

/**
 * Permission check of the AI speech lesson: only the microphone is needed. The view shows the
 * microphone state; once the microphone is allowed, or the user skips the check, the callback's
 * onStop lets the page go on. Closing the view without the microphone calls onStart instead.
 */
class AISpeechPermissionChecker(
    private val activity: Activity?,
    private val permissionView: AISpeechPermissionCheckView?,
    callback: Callback5?
) : PermissionCheckCallback {

    private val checkManager = PermissionCheckManger()

    init {
        permissionView?.setPermissionListener(object : AISpeechPermissionCheckView.IPermissionListener {
            override fun onClickOpenMic() {
                checkManager.openMicPermission(activity)
            }

            override fun onClickClose() {
                if (!PermissionCheckUtil.hasAudioPermissions(activity)) {
                    callback?.onStart()
                } else {
                    callback?.onStop()
                }
            }

            override fun onClickJump() {
                callback?.onStop()
            }
        })

        checkManager.registerListener(object : IPermissionChange {
            override fun cameraStatusChange(status: Int) {
                // The camera is not needed here.
            }

            override fun audioStatusChange(status: Int) {
                val open = status == IPermissionChange.STATUS_HAS
                permissionView?.updateMic(open)
                if (open) {
                    callback?.onStop()
                }
            }

            override fun allPermissionOpen(open: Boolean) {
                if (open && !ActivityUtils.isActivityFinished(activity)) {
                    ToastUtils.showShortToast("权限开启成功")
                }
            }
        })
    }

    /**
     * The result arrives through the listener registered in init.
     */
    override fun checkPermissions() {
        checkManager.check(activity)
    }
}
