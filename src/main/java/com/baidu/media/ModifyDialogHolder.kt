package com.baidu.media

import com.syronix.iot.pad.errorstagview.dialog.ModifyTagsDialog

/**
 * The tags dialog that a web page opened (iot_showTagsDialog); null when none is showing. Shared
 * with the close action through [DialogHolder].
 */
object ModifyDialogHolder {
    var dialog: ModifyTagsDialog? = null
}
