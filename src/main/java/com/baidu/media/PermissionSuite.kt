package com.baidu.media

/**
 * A permission request for the given permissions, shown to the user under the given name (used in the
 * rationale and denied dialogs).
 */
class PermissionSuite(
    name: CharSequence,
    override val permissions: Array<String>
) : PermissionRequest2() {

    override val permissionLabel: CharSequence = name
}
