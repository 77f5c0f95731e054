/*
 * Callback that reports as one boolean whether the microphone permission is held.
 */
package com.dradenor.yike.mvp.schoolspeak

interface PrimaryMicPermissionListener {
    fun onPermission(hasMicPermission: Boolean)
}
