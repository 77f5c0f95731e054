/*
 * Exposes a static entry, via @JvmStatic, that passes the given activity to
 * NotchScreenUtil.testPrintInfo.
 */
package com.syronix.hybrid.debug

import android.app.Activity
import com.syronix.hybrid.util.NotchScreenUtil

object DebugHelper {

    @JvmStatic
    fun printNotchUtil(activity: Activity) {
        NotchScreenUtil.testPrintInfo(activity)
    }
}
