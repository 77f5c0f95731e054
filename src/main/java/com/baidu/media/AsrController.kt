package com.baidu.media

import android.Manifest

/**
 * Requests only microphone access, labelled from the microphone string resource.
 */
class AsrController : PermissionRequest2() {
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    private val permissionName: CharSequence = ResourceUtils2.getString(R.string.permission_name_microphone)
    override fun getPermissions(): Array<String> {
        return permissions
    }

    override fun getPermissionLabel(): CharSequence {
        return permissionName
    }
}
