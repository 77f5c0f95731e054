/*
 * Pairs an immutable info string with a Long size, both fixed at construction.
 */
package com.syronix.router

import com.meituan.robust.ChangeQuickRedirect

class HybridModuleTarInfo(val info: String, val size: Long) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
