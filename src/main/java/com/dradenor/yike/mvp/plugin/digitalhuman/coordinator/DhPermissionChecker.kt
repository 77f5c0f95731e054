/*
 * Declares a yes/no query for microphone permission; implementers decide how it is answered.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

/**
 * 权限检查接口，用于判断麦克风权限是否已授权。
 */
interface DhPermissionChecker {
    fun isMicPermissionGranted(): Boolean
}
