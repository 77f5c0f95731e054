package com.baidu.media

/**
 * A checker of the camera/microphone permissions of a page, run again on every resume. Checkers
 * implement either checkPermission or checkPermissions; calling checkPermission runs whichever is
 * implemented.
 */
interface PermissionCheckCallback {

    /** Starts a check; by default runs checkPermissions. */
    fun checkPermission() {
        checkPermissions()
    }

    /** Starts a check; the result arrives through the checker's own listeners. */
    fun checkPermissions() {}
}
