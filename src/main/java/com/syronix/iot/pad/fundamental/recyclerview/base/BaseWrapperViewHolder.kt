/*
 * A base for view holders that wrap another holder of type VH, deferring hasStatefulModel to the
 * wrapped holder unless the patch proxy answers first.
 */
package com.syronix.iot.pad.fundamental.recyclerview.base

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Suppress("RedundantSuppression")
abstract class BaseWrapperViewHolder<VH : BaseViewHolder> protected constructor() : BaseViewHolder(null) {
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    private var viewHolder: VH? = null

    override fun hasStatefulModel(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            31109,
            arrayOfNulls<Class<*>?>(0),
            Boolean::class.javaPrimitiveType
        )
        // A handled call must carry a Boolean result, because the result is cast without a check.
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Without a wrapped holder there is no stateful model to report.
        return viewHolder?.hasStatefulModel() ?: false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
