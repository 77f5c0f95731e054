/*
 * Lists the seven reasons passed to AvatarListener.onTerminalReason when a session ends.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.meituan.robust.ChangeQuickRedirect

enum class AvatarCloseReason {
    NORMAL,
    INTERRUPT,
    CANCEL,
    LEAVE,
    BACKGROUND,
    FATAL,
    TOKEN_FAILURE;
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
