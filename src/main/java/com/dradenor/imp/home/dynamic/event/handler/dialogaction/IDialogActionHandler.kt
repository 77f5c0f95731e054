/*
 * Adds a settable dialog click listener to IHandler so each handler can notify the dialog.
 */
package com.dradenor.imp.home.dynamic.event.handler.dialogaction

import com.dradenor.imp.home.dynamic.DynamicView
import com.dradenor.imp.home.dynamic.event.handler.IHandler

interface IDialogActionHandler : IHandler {
    var dialogDynamicViewEventListener: DynamicView.DialogDynamicViewEventListener?
}
