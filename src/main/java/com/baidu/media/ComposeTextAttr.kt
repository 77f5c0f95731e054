/*
 * Holds a text attribute for a Compose-style component, and its setter first lets a registered
 * patch intercept the write.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.base.ComposeAttr

class ComposeTextAttr : ComposeAttr() {
    companion object {
        @kotlin.jvm.JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var text: String = ""
        set(value) {
            // When the patch reports the call as handled, the stored text stays unchanged.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 45364, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
