/*
 * Binds each ItemBinder in eventHooks to a view holder whose type matches that binder's holder
 * class. Each match is passed its item view and its extra views, together with the owning adapter.
 * bindViewHolder goes through eventHooks in list order and calls dispatchEvent once per view. Both
 * methods first hand the call to PatchProxy with the shared changeQuickRedirect. They return early
 * when the proxy reports that it handled the call.
 */
package com.baidu.media

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.fundamental.recyclerview.base.BaseAdapter
import com.syronix.iot.pad.fundamental.recyclerview.base.BaseViewHolder

class EventHookDispatcher<VH : BaseViewHolder>(baseAdapter: BaseAdapter) {
    private val eventHooks: MutableList<ItemBinder<VH>> = ArrayList()
    private val adapter: BaseAdapter = baseAdapter

    private var dispatched = false

    private fun dispatchEvent(eventHook: ItemBinder<VH>, viewHolder: VH, view: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(eventHook, viewHolder, view), this, changeQuickRedirect, false, 31182,
                arrayOf<Class<*>>(
                    ItemBinder::class.java, BaseViewHolder::class.java, View::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null view, which the extra-views list may contain, is skipped and not bound.
        if (view != null) {
            eventHook.bindView(view, viewHolder, adapter)
        }
        dispatched = true
    }

    fun bindViewHolder(viewHolder: BaseViewHolder) {
        if (PatchProxy.proxy(
                arrayOf<Any>(viewHolder), this, changeQuickRedirect, false, 31181,
                arrayOf<Class<*>>(BaseViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        for (eventHook in eventHooks) {
            val holderClass = eventHook.viewHolderClass
            // Binders with no holder class, or whose class does not accept this holder, are
            // ignored. Because of this check, the cast on the next line cannot fail.
            if (holderClass != null && holderClass.isInstance(viewHolder)) {
                val vh = holderClass.cast(viewHolder)
                val itemView = eventHook.getItemView(vh)
                if (itemView != null) {
                    dispatchEvent(eventHook, vh, itemView)
                }
                val extraViews: List<View?>? = eventHook.getExtraViews(vh)
                if (extraViews != null) {
                    for (view in extraViews) {
                        dispatchEvent(eventHook, vh, view)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
