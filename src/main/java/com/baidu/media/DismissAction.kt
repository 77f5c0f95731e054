/*
 * A reusable click action that only dismisses the dialog it receives.
 */
package com.baidu.media

import android.app.Dialog
import android.view.View

object DismissAction : (View, Dialog) -> Unit {
    override fun invoke(
        view: View,
        dialog: Dialog,
    ) {
        dialog.dismiss()
    }
}
