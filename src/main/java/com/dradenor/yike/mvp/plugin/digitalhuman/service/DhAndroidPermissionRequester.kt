/*
 * Requests microphone permission on Android through the shared permission utility and reduces its
 * four outcomes to one Boolean callback that is true only on success. When the permission was
 * permanently denied, it also opens the system settings page if the context is an Activity, but it
 * reports false at once without waiting for what the user does there.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.service

import android.app.Activity
import android.content.Context
import com.baidu.homework.router.service.IApplyPermissionCallback
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhPermissionRequester
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil

/**
 * Android 平台麦克风权限申请实现。
 */
internal class DhAndroidPermissionRequester(
    private val context: Context,
) : DhPermissionRequester {
    override fun requestMic(callback: (Boolean) -> Unit) {
        PermissionCheckUtil.applyAudioPermission(context, object : IApplyPermissionCallback {
            override fun onPermissionSuccess() {
                callback(true)
            }

            override fun onPermissionFail() {
                callback(false)
            }

            override fun onHasAlwaysDeniedPermissionFail() {
                // A non-Activity context, such as the application, skips the settings page, but
                // the callback still fires with false.
                val activity = context as? Activity
                activity?.let(::gotoSettingPage)
                callback(false)
            }

            override fun onPermissionCancel() {
                callback(false)
            }
        })
    }

    private fun gotoSettingPage(activity: Activity) {
        PermissionCheckUtil.gotoSettingPage(activity, object : PermissionCheckUtil.PermissionSetCallback {
            // Settings outcomes are ignored because the caller was already told false.
            override fun onSetSuccess() = Unit

            override fun onSetFail() = Unit
        })
    }
}
