/*
 * Asks for the microphone recording permission, labelled with the localized microphone permission
 * name.
 */
package com.baidu.media

import android.Manifest

class AsrController : PermissionRequest2() {
    override val permissions: Array<String> = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )
    override val permissionLabel: CharSequence = ResourceUtils2.getString(R.string.permission_name_microphone)
}
