/*
 * Shows two kinds of dialog for storage or camera access: one that explains a permission before
 * requesting it, and one that sends the user to system settings after a permanent denial. In the
 * request dialog, confirming leads to requirePermission. That method asks for the permissions
 * through KtVarargCastExceptionFix, then calls setPermissionType, which records an always-denied
 * status through the provider's permissionImpl before the callback runs. Every dialog show and
 * button click logs an event keyed by type and from. The callback gets false on cancel or when the
 * dialog cannot be built.
 */
package com.dradenor.fusesearch.utils

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.base.GRPType
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.log
import com.dradenor.permission.PermissionCheck
import com.dradenor.permission.SettingPage

/**
 * 权限弹窗工具类
 */
object GovRuleDialogUtil {
    @JvmField
    val STORAGE_PERMISSION_ARRAY = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    @JvmField
    val STORAGE_PERMISSION_READ = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    @JvmField
    val CAMERA_PERMISSIONS_ARRAY = arrayOf(Manifest.permission.CAMERA)

    /**
     * Type codes select the dialog text, the permission set and the log event names. Any other
     * value leaves the title, the message and the permission array empty, and logs nothing.
     */
    const val STORAGE_TYPE: Int = 1
    const val CAMERA_TYPE: Int = 2

    /**
     * 打开权限申请弹窗
     */
    @JvmStatic
    fun permissionRequestDialog(
        activity: Activity?,
        type: Int,
        from: Int = 1,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // A null activity returns without calling the callback, so callers get no answer in this
        // case.
        activity ?: return

        // A finishing activity also returns silently, without calling the callback, because no
        // dialog can be attached to it.
        if (activity.isFinishing) {
            return
        }

        val appName = PackageUtil.getAppName(activity)

        var title = ""
        var message: CharSequence = ""
        var permissionArray = arrayOf<String>()
        if (type == STORAGE_TYPE) { // 读写本地存储
            title = "读写存储权限"
            // The provider's tip takes precedence. A null provider, a null permissionImpl or a
            // null tip all collapse to "" so that the string-resource fallback below applies.
            message = CorrectManager.getCorrectProvider()?.permissionImpl?.getStoragePermissionTip(activity)
                ?: ""
            if (message.isNullOrEmpty()) {
                message = activity.getString(R.string.global_permission_camera_dialog_message, appName)
            }
            permissionArray = STORAGE_PERMISSION_ARRAY
        } else if (type == CAMERA_TYPE) { // 相机权限
            title = "相机权限"
            message = CorrectManager.getCorrectProvider()?.permissionImpl?.getCameraPermissionTip(activity)
                ?: ""
            if (message.isNullOrEmpty()) {
                message = activity.getString(R.string.global_permission_scanner_dialog_message, appName)
            }
            permissionArray = CAMERA_PERMISSIONS_ARRAY
        }
        // Any exception while building or showing the dialog reports false. The show event is
        // logged only after show() returns normally.
        try {
            DialogUtil().messageDialog(activity)
                .message(message)
                .leftButton("取消")
                .rightButton("确认")
                .title(title)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .clickListener(object : DialogUtil.ButtonClickListener {
                    // Cancel logs the click and reports false without requesting anything.
                    override fun OnLeftButtonClick() {
                        permissionDialogCancelCLickLog(type, from)
                        callback?.invoke(false)
                    }

                    override fun OnRightButtonClick() {
                        // The result reaches the callback asynchronously through
                        // requirePermission, not from this click handler.
                        requirePermission(permissionArray, activity, callback)
                        permissionDialogConfirmCLickLog(type, from)
                    }
                })
                .show()
            permissionDialogShowLog(type, from)
        } catch (e: Exception) {
            callback?.invoke(false)
        }
    }

    /**
     * 打开权限设置弹窗
     */
    @JvmStatic
    fun permissionAlwaysDenyDialog(
        activity: Activity?,
        type: Int,
        from: Int = 1,
        callback: ((Boolean) -> Unit)? = null
    ) {
        activity ?: return

        if (activity.isFinishing) {
            return
        }

        val appName = PackageUtil.getAppName(activity)

        // Starts empty so that an unknown type still yields a dialog with a blank title and
        // message instead of failing.
        var pair: Pair<String, String> = Pair("", "")

        if (type == STORAGE_TYPE) { // 读写本地存储
            pair = Pair("读写存储权限被禁用",
                "请开启读写设备照片和文件权限\n入口：设置-应用-$appName-权限，打开读写设备照片和文件权限")
        } else if (type == CAMERA_TYPE) { // 相机权限
            pair = Pair("相机权限被禁用",
                "你还没有开启相机权限，请前往设置→应用管理→${appName}→权限中开启相机权限")
        }

        val title = pair.first
        val message = pair.second

        try {
            DialogUtil().messageDialog(activity)
                .message(message)
                .leftButton("取消")
                .rightButton("去设置")
                .title(title)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .clickListener(object : DialogUtil.ButtonClickListener {
                    override fun OnLeftButtonClick() {
                        permissionAlwaysDenyDialogCancelCLickLog(type, from)
                        callback?.invoke(false)
                    }

                    override fun OnRightButtonClick() {
                        permissionAlwaysDenyDialogConfirmCLickLog(type, from)
                        // True here means the user chose to open settings, not that the permission
                        // was granted. It is reported before the settings page is launched.
                        callback?.invoke(true)
                        try {
                            // A failure to open settings is caught as any Throwable and only shown
                            // as a toast. The callback has already received true by this point.
                            SettingPage(activity).start(-1) // -1: no result expected
                        } catch (e: Throwable) {
                            DialogUtil.showToast("设置打开失败，请手动到设置页面修改！")
                        }
                    }
                })
                .show()
            permissionAlwaysDenyDialogShowLog(type, from)
        } catch (e: Exception) {
            callback?.invoke(false)
        }
    }

    /**
     * 权限弹窗相关日志打点
     */
    private fun permissionDialogShowLog(type: Int, from: Int) {
        if (type == STORAGE_TYPE) {
            log("STORAGE_PERMISSION_DIALOG_SHOW", "from", "$from")
        } else if (type == CAMERA_TYPE) {
            log("CAMERA_PERMISSION_DIALOG_SHOW", "from", "$from")
        }
    }

    private fun permissionDialogConfirmCLickLog(type: Int, from: Int) {
        if (type == STORAGE_TYPE) {
            log("STORAGE_PERMISSION_CONFIRM_CLICK", "from", "$from")
        } else if (type == CAMERA_TYPE) {
            log("CAMERA_PERMISSION_CONFIRM_CLICK", "from", "$from")
        }
    }

    private fun permissionDialogCancelCLickLog(type: Int, from: Int) {
        if (type == STORAGE_TYPE) {
            log("STORAGE_PERMISSION_CANCEL_CLICK", "from", "$from")
        } else if (type == CAMERA_TYPE) {
            log("CAMERA_PERMISSION_CANCEL_CLICK", "from", "$from")
        }
    }

    private fun permissionAlwaysDenyDialogShowLog(type: Int, from: Int) {
        if (type == STORAGE_TYPE) {
            log("STORAGE_ALWAYS_DENY_DIALOG_SHOW", "from", "$from")
        } else if (type == CAMERA_TYPE) {
            log("CAMERA_ALWAYS_DENY_DIALOG_SHOW", "from", "$from")
        }
    }

    private fun permissionAlwaysDenyDialogConfirmCLickLog(type: Int, from: Int) {
        if (type == STORAGE_TYPE) {
            log("STORAGE_ALWAYS_DENY_CONFIRM_CLICK", "from", "$from")
        } else if (type == CAMERA_TYPE) {
            log("CAMERA_ALWAYS_DENY_CONFIRM_CLICK", "from", "$from")
        }
    }

    private fun permissionAlwaysDenyDialogCancelCLickLog(type: Int, from: Int) {
        if (type == STORAGE_TYPE) {
            log("STORAGE_ALWAYS_DENY_CANCEL_CLICK", "from", "$from")
        } else if (type == CAMERA_TYPE) {
            log("CAMERA_ALWAYS_DENY_CANCEL_CLICK", "from", "$from")
        }
    }

    /**
     * 权限申请
     */
    private fun requirePermission(
        array: Array<String>,
        activity: Activity,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Both outcomes call setPermissionType before the callback, so the always-denied status is
        // already stored when the caller reacts.
        KtVarargCastExceptionFix.requirePermission(activity, array, object : KtVarargCastExceptionFix.FixCallBack<String> {
            override fun negative(vararg args: String) {
                setPermissionType(array, activity)
                callback?.invoke(false)
            }

            override fun positive(vararg args: String) {
                setPermissionType(array, activity)
                callback?.invoke(true)
            }
        })
    }

    /**
     * 设置权限被禁用状态
     */
    @JvmStatic
    fun setPermissionType(permissions: Array<out String>, activity: Activity) {
        for (p in permissions) {
            val flag = PermissionCheck.hasPermissions(activity, arrayOf(p))
            // Only permissions that are both missing and always denied are recorded. A permission
            // that was denied once but can still be asked for is skipped.
            if (!flag && PermissionCheck.hasAlwaysDeniedPermission(activity, p)) {
                val permissionImpl = CorrectManager.getCorrectProvider()?.permissionImpl
                // CAMERA is matched exactly. Every other permission, including both storage
                // entries, is recorded as STORAGE_PERMISSION.
                if (TextUtils.equals(Manifest.permission.CAMERA, p)) {
                    // 禁用相机权限
                    permissionImpl?.setAlwaysDenyPermissionStatus(
                        activity,
                        GRPType.CAMERA_PERMISSION,
                        true
                    )
                } else {
                    // 禁用存储权限
                    permissionImpl?.setAlwaysDenyPermissionStatus(
                        activity,
                        GRPType.STORAGE_PERMISSION,
                        true
                    )
                }

                // Stops at the first match. With STORAGE_PERMISSION_ARRAY, for example, if
                // READ_EXTERNAL_STORAGE is always denied, WRITE_EXTERNAL_STORAGE is never checked.
                // At most one status is written per call.
                return
            }
        }
    }

}
