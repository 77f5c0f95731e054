/*
 * Offers a shared empty string array and a permission check that calls back only when the activity
 * is not found to lack the given permissions.
 */
package com.baidu.media

import android.app.Activity

class Permissions {
    companion object {
        val emptyArray: Array<String>
            get() = EMPTY_ARRAY

        private val EMPTY_ARRAY: Array<String> = arrayOf()

        /** Invokes [callBack] when the check on [activity] fails. */
        fun requestPermissions(
            activity: Activity?, permission: Array<String>, callBack: PermissionCallback?
        ) {
            // The callback fires only when lacksContextPermissions returns false; otherwise
            // nothing happens and no permission request is made.
            if (!PermissionUtils.lacksContextPermissions(activity, *permission)) {
                callBack?.hasPermissions()
            }
        }
    }

    interface PermissionCallback {
        fun hasPermissions()
    }
}
