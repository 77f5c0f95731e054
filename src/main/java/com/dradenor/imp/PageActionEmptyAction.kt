/*
 * A no-op ExtraActionParam handler whose invoke returns without effect unless a Robust patch under
 * id 51500 intercepts it.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.module.action.ExtraActionParam
import kotlin.jvm.functions.Function1

/**
 * Being an object, a single instance is shared wherever an action that does nothing is needed.
 */
object PageActionEmptyAction: Function1<ExtraActionParam?, Unit> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(param: ExtraActionParam?) {
        // Does nothing unless a hot-fix patch takes over
        if (PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 51500, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) {
            return
        }
    }
}
