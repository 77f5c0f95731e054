/*
 * Process-wide mutable settings: an enabled flag that is off by default, and an expiry duration of
 * 3,600,000 milliseconds.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

object LiveConfig {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    var isEnabled = false

    // 默认 1 小时
    var expireMillis: Long = 60 * 60 * 1000
}
