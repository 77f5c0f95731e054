/*
 * Receives a successful WxExt response from Net and does nothing with it, whether the response is
 * null or not.
 */
package com.dradenor.imp

import com.baidu.homework.common.net.Net
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.imp.models.WxExt

class WxExtSuccessListener : Net.SuccessListener<WxExt>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(response: WxExt?) {
    }
}
