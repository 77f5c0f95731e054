/*
 * Builds a view-and-dialog click handler that dismisses the dialog, then runs onDismiss.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import android.app.Dialog
import android.view.View

private fun DismissDialogAction(
    onDismiss: () -> Unit
): (View, Dialog) -> Unit = { _, dialog ->
    dialog.dismiss()
    onDismiss()
}
