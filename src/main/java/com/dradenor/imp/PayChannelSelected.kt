/*
 * Handles the user's pick of a pay channel in a sheet dialog. It passes two PatchProxy checks, one
 * with the generic signature and one with the typed signature; then it clears the dialog and
 * starts payment on the activity with the chosen channel.
 */
package com.dradenor.imp

import com.baidu.media.SheetDialogFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.Info
import kotlin.jvm.functions.Function1

class PayChannelSelected(
    private val dialogUtil: SheetDialogFactory,
    private val activity: ImpNaActivity
): Function1<Info.PayChannelListItem, Unit>{
    override fun invoke(payInfo: Info.PayChannelListItem) {
        // Hot-fix hook of the generic entry point
        if (PatchProxy.proxy(arrayOf<Any?>(payInfo), this, changeQuickRedirect, false, 51543, arrayOf<Class<*>>(Any::class.java), Any::class.java)
                .isSupported
        ) {
            return
        }
        // This typed hook, id 51542, returns Void.TYPE; a patch claiming it skips both the clear
        // and the payment.
        if (PatchProxy.proxy(arrayOf(payInfo), this, changeQuickRedirect, false, 51542, arrayOf(Info.PayChannelListItem::class.java), Void.TYPE)
                .isSupported
        ) {
            return
        }
        // The sheet is cleared first, then doPayClick runs with the selected item and true.
        dialogUtil.clearDialog()
        activity.doPayClick(payInfo, true)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
