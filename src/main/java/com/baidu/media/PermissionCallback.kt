package com.baidu.media

/**
 * Result of an overlay ("draw over other apps") permission request: true when the app may now
 * show floating windows.
 */
interface PermissionCallback {
    fun onPermissionResult(isOpen: Boolean)
}
