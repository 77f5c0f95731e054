/*
 * Result of initWithMode; the default implementation only ever returns COLD_START.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.meituan.robust.ChangeQuickRedirect

enum class AvatarInitMode {
    COLD_START,
    REUSE;
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
