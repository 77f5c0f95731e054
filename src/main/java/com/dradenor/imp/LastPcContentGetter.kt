/*
 * Reads lastPcContent, a LastPCStatus, from an ImpUiState through a property-reference object. get
 * lets a Robust patch answer first under id 51552, and only when no patch claims the call does it
 * cast the receiver and return the property.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object LastPcContentGetter : PropertyReference1Impl(ImpUiState::class.java, "lastPcContent", "getLastPcContent()Lcom/dradenor/imp/viewmodel/LastPCStatus;", 0) {
    override fun get(receiver: Any?): Any? {
        val proxyResult = PatchProxy.proxy(
            arrayOf(receiver),
            this,
            changeQuickRedirect,
            false,
            51552,
            arrayOf(Any::class.java),
            Any::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result
        }
        // A receiver that is null or not an ImpUiState makes this cast fail.
        return (receiver as ImpUiState).lastPcContent
    }

    /**
     * Exposed as a static field so patch code can set it; each get call hands it to PatchProxy.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
