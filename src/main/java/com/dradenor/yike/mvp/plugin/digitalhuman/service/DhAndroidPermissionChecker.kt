/*
 * Answers the coordinator's microphone-permission query on Android by delegating to the shared
 * permission utility with the constructor's context.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.service

import android.content.Context
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhPermissionChecker
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil

/**
 * Android 平台麦克风权限检查实现。
 */
internal class DhAndroidPermissionChecker(
    private val context: Context,
) : DhPermissionChecker {
    override fun isMicPermissionGranted(): Boolean =
        PermissionCheckUtil.hasAudioPermissions(context)
}
