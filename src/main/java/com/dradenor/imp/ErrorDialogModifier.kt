/*
 * Restyles a common alert dialog: after the base modifier runs, it gives the dialog's viewTop
 * child a rounded background drawable, unless a Robust patch handles the call.
 */
package com.dradenor.imp

import android.view.View
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ErrorDialogModifier : BaseDialogModifier() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun customModify(
        controller: AlertController?,
        contentView: View?,
    ) {
        // When PatchProxy reports isSupported, a patch has already run and the original body is
        // skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(controller, contentView),
                this,
                changeQuickRedirect,
                false,
                51591,
                arrayOf(AlertController::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.customModify(controller, contentView)
        // This runs after super, so the background set here comes last; with a null contentView or
        // no viewTop child, nothing changes.
        contentView?.findViewById<View?>(R.id.viewTop)?.setBackgroundResource(R.drawable.bg_dialog_common_not_popup_round_5)
    }
}
