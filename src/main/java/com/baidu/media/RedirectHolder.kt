/*
 * Holds one mutable ChangeQuickRedirect field exposed to Java, null until assigned.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

object RedirectHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
