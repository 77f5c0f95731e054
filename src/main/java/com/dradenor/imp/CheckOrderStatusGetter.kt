/*
 * Reads checkOrderStatus from an ImpUiState through a property-reference object. get first offers
 * the call to the Robust PatchProxy and returns a patch's result when the proxy reports it
 * supported; otherwise it casts the receiver and reads the property.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object CheckOrderStatusGetter: PropertyReference1Impl(ImpUiState::class.java, "checkOrderStatus", "getCheckOrderStatus()Lcom/dradenor/imp/viewmodel/CheckOrderStatus;", 0) {
    override fun get(receiver: Any?): Any? {
        val proxyResult = PatchProxy.proxy(arrayOf(receiver), this, changeQuickRedirect, false, 51555, arrayOf(Any::class.java), Any::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result
        }
        // The cast fails for a null receiver or one that is not an ImpUiState, so callers must
        // pass the UI state object.
        return (receiver as ImpUiState).checkOrderStatus
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
