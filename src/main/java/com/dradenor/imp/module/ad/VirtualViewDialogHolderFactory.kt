/*
 * Picks the virtual-view holder for a dialog ad by template id. The two listed ids get
 * VirtualView10696Holder, which also receives the login hook and the id; every other id, null
 * included, gets CommonVirtualViewHolder.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import android.widget.FrameLayout
import com.dradenor.imp.router.IMoFangDialogLogin2

object VirtualViewDialogHolderFactory {
    const val TEMPLATE_10696 = "10696"
    const val TEMPLATE_13710 = "13710"

    @JvmStatic
    fun create(
        id: String?,
        mContext: Activity,
        parentView: FrameLayout?,
        iLogin: IMoFangDialogLogin2?,
        iJumpCallback: AdUrlJumpCallback?
    ): BaseVirtualViewHolder {
        return if (id == TEMPLATE_10696 || id == TEMPLATE_13710) {
            VirtualView10696Holder(mContext, parentView, iJumpCallback, iLogin,id)
        } else CommonVirtualViewHolder(
            mContext,
            parentView,
            iJumpCallback
        )
    }
}
