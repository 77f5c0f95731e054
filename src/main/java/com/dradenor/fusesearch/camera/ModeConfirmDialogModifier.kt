/*
 * Restyles the title of a confirmation dialog's content view: color, text size, fake bold weight
 * and a top margin.
 */
package com.dradenor.fusesearch.camera

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier
import com.dradenor.fusesearch.R

internal class ModeConfirmDialogModifier : BaseDialogModifier() {
    override fun customModify(controller: AlertController, contentView: View?) {
        // Without a content view there is no title to find, so nothing is changed.
        if (contentView == null) return
        val tvTitle = contentView.findViewById<TextView>(R.id.dialog_title)
        tvTitle.setTextColor(ContextCompat.getColor(contentView.context, R.color.c18))
        // This setter takes scaled pixels, while the margin below is set in raw pixels.
        tvTitle.textSize = 18F
        tvTitle.paint.isFakeBoldText = true
        // The cast requires the title's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        val params = tvTitle.layoutParams as FrameLayout.LayoutParams
        params.topMargin = 12
        tvTitle.layoutParams = params
    }
}
