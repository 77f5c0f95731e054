/*
 * Holds a volatile scale factor, 1.1 by default, that only this object can change.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

object ScaleConfig {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Volatile
    var scale = 1.1f
        private set
}
