/*
 * Immutable settings handed to a renderer's init: accessToken may be null, provider has a default,
 * and the extra token credentials default to null.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.meituan.robust.ChangeQuickRedirect

data class AvatarConfig(
    val appKey: String,
    val source: AvatarSource,
    val userId: String,
    val accessToken: String?,
    val provider: GuardVHProvider = GuardVHProvider.Tencent,
    val baiduTokenCredentials: BaiduTokenCredentials? = null
) {
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
