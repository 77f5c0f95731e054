/*
 * Box view contract: show the box, display a fish and score result, attach click and dismiss
 * listeners, then release.
 */
package com.dradenor.yike.mvp.box.view

import android.content.DialogInterface
import android.view.View

interface IBoxView {
    fun showBox()
    fun showResult(fish: Int, score: Int)
    fun release()
    fun setListener(listener: View.OnClickListener, onDismissListener: DialogInterface.OnDismissListener)
}
