/*
 * Links a permission view to a PermissionCheckManger. The view's close button reports onStart. Its
 * jump button reports onStop, but only after the microphone has been confirmed; otherwise it shows
 * a toast asking the user to turn on microphone permission. The open-mic button asks the manager
 * to open the permission. Audio status updates from the manager refresh the view's mic state and
 * set micEnabled. checkPermission starts the manager's check for the activity.
 */
package com.baidu.media

import android.app.Activity
import com.dradenor.yike.mvp.plugin.permission.check.AISpeechPermissionCheckView
import com.dradenor.yike.mvp.plugin.permission.check.IPermissionChange
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckManger

class PermissionCheckPresenter(
    private val activity: Activity,
    private val permissionView: AISpeechPermissionCheckView?,
    callBack: Callback5?
) : PermissionCheckCallback {
    /**
     * Set to true on the first audio status of 1 and never set back to false.
     */
    private var micEnabled = false
    private var checkManager = PermissionCheckManger()

    init {
        permissionView?.setPermissionListener(object : AISpeechPermissionCheckView.IPermissionListener {
            override fun onClickClose() {
                callBack?.onStart()
            }

            override fun onClickJump() {
                if (!micEnabled) {
                    ToastUtils.showShortToast("请开启麦克风权限")
                    return
                }
                callBack?.onStop()
            }

            override fun onClickOpenMic() {
                checkManager.openMicPermission(activity)
            }
        })
        checkManager.registerListener(object : IPermissionChange {
            override fun allPermissionOpen(isOpenChange: Boolean) {}
            override fun audioStatusChange(status: Int) {
                // Status 1 is treated as mic enabled; any other value shows the mic as off but
                // leaves micEnabled unchanged.
                permissionView?.updateMic(status == 1)
                if(status == 1) {
                    micEnabled = true
                }
            }
            override fun cameraStatusChange(status: Int) {}
        })
    }

    override fun checkPermission() {
        checkManager.check(activity)
    }
}
