/*
 * Receives network errors for a WxExt request and ignores them; the error is neither logged nor
 * passed on.
 */
package com.dradenor.imp

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect

class WxExtErrorListener : Net.ErrorListener() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(e: NetError?) {}
}
