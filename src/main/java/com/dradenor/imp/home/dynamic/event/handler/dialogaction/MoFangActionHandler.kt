/*
 * Notifies the dialog listener of the click, then passes the item's ad url to the router; with a
 * null url only the notification happens.
 */
package com.dradenor.imp.home.dynamic.event.handler.dialogaction

import android.app.Activity
import com.dradenor.imp.home.dynamic.DynamicView
import com.dradenor.imp.models.ActionItem
import com.dradenor.imp.router.ImpRouter

class MoFangActionHandler: IDialogActionHandler {
    override var dialogDynamicViewEventListener: DynamicView.DialogDynamicViewEventListener? = null
    override fun handleAction(activity: Activity, actionItem: ActionItem) {
        dialogDynamicViewEventListener?.onDialogViewClick()
        actionItem.adurl?.let {
            ImpRouter.processZybIntent(activity, it)
        }
    }
}
