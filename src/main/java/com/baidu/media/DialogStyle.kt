package com.baidu.media

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier

/**
 * The look shared by the upload dialogs (UploadDialogs): the title and the message are centred above the buttons.
 */
class DialogStyle : BaseDialogModifier.IDialogModify {
    override fun modify(controller: AlertController?, contentView: View?) {
        val root = contentView ?: return
        for (name in arrayOf("alertTitle", "message")) {
            val id = root.resources.getIdentifier(name, "id", root.context.packageName)
            (root.findViewById<View>(id) as? TextView)?.gravity = Gravity.CENTER
        }
    }
}
