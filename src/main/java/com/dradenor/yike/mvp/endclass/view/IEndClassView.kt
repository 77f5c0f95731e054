/*
 * Declares the end-of-class dialog contract: show it, show a score, set the exit and dismiss
 * callbacks, and release its resources.
 */
package com.dradenor.yike.mvp.endclass.view

import android.content.DialogInterface
import android.view.View

interface IEndClassView {
    fun showView()
    fun release()
    fun setListener(
        listener: View.OnClickListener?,
        onDismissListener: DialogInterface.OnDismissListener
    )

    fun showResult(score: Int, receiveStatus: Int)
}
