/*
 * A Dialog subclass that can only be built through its protected constructor and holds nothing but
 * a static patch-redirect field.
 */
package com.syronix.iot.pad.fundamental.permission

import android.app.Dialog
import com.meituan.robust.ChangeQuickRedirect

@Suppress("DEPRECATION")
class GlobalPermissionDialog protected constructor() : Dialog(null) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
