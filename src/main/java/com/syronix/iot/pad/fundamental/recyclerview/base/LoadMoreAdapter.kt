/*
 * An item model for a load-more row that keeps a 0, 1 or 2 load state. On each bind it runs the
 * base bind first, then calls the matching onLoadStart, onLoadComplete or onLoadFailed hook.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base

import androidx.annotation.CallSuper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class LoadMoreAdapter<VH : BaseViewHolder>: ItemModel<VH>() {
    // 0: start, 1: complete, 2: failed
    private var loadState: Int

    init {
        // Starts as complete, so a row bound before any setLoadState call gets onLoadComplete.
        loadState = 1
    }

    @CallSuper
    override fun bind(holder: VH) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder),
                this,
                changeQuickRedirect,
                false,
                31105,
                arrayOf<Class<*>?>(BaseViewHolder::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bind(holder)
        // Any value other than 0, 1 or 2 calls none of the hooks.
        if (loadState == 0) {
            onLoadStart(holder)
        } else if (loadState == 1) {
            onLoadComplete(holder)
        } else if (loadState == 2) {
            onLoadFailed(holder)
        }
    }

    /**
     * Only stores the state; the hooks run at the next bind.
     */
    fun setLoadState(loadState: Int) {
        this.loadState = loadState
    }

    abstract fun onLoadFailed(holder: VH)
    abstract fun onLoadStart(holder: VH)
    abstract fun onLoadComplete(holder: VH)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
