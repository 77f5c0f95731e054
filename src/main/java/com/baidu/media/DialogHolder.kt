package com.baidu.media

import com.syronix.iot.pad.errorstagview.dialog.ModifyTagsDialog

/**
 * The tags dialog that a web page opened (iot_showTagsDialog) as seen by the close action (iot_closeTagsDialog):
 * the same shared instance as [ModifyDialogHolder.dialog], so closing dismisses the dialog that was shown.
 */
object DialogHolder {
    var dialog: ModifyTagsDialog?
        get() = ModifyDialogHolder.dialog
        set(value) {
            ModifyDialogHolder.dialog = value
        }
}
