/*
 * Only notifies the dialog listener of the click; the action item and activity are not used, so
 * nothing else happens.
 */
package com.dradenor.imp.home.dynamic.event.handler.dialogaction

import android.app.Activity
import com.dradenor.imp.home.dynamic.DynamicView
import com.dradenor.imp.models.ActionItem

class WeChatActionHandler: IDialogActionHandler {
    override var dialogDynamicViewEventListener: DynamicView.DialogDynamicViewEventListener? = null
    override fun handleAction(activity: Activity, actionItem: ActionItem) {
        dialogDynamicViewEventListener?.onDialogViewClick()
    }
}
