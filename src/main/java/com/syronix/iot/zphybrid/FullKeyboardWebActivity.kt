/*
 * Web screen that, once the shared ZpWebActivity set-up in onCreate has run, attaches
 * SoftKeyboardAdjuster to itself.
 */
package com.syronix.iot.zphybrid

import android.os.Bundle
import com.baidu.media.SoftKeyboardAdjuster
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FullKeyboardWebActivity: ZpWebActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When a Robust patch reports it handled this call, the method returns without running its
        // own body.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 39951, arrayOf(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        SoftKeyboardAdjuster.install(this)
    }
}
