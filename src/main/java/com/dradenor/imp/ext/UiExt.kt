/*
 * Small null-tolerant view helpers: visibility setters, dp/px/sp conversion, text display and
 * paint tweaks, detaching from a parent, and a loading dialog that blocks outside touches.
 * Nullable receivers return early, so callers can pass views that may be absent.
 */
package com.dradenor.imp.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier
import com.baidu.homework.common.ui.util.ScreenUtil

fun View?.visible() {
    this ?: return
    // Skips the assignment when the view already has this visibility.
    this.visibility == View.VISIBLE && return
    this.visibility = View.VISIBLE
}

fun View?.invisible() {
    this ?: return
    this.visibility == View.INVISIBLE && return
    this.visibility = View.INVISIBLE
}

fun View?.gone() {
    this ?: return
    this.visibility == View.GONE && return
    this.visibility = View.GONE
}

/**
 * 公共的一些UI扩展函数
 */
fun px2sp(context: Context, pxValue: Float): Int {
    val scaledDensity = context.resources.displayMetrics.scaledDensity
    // Adding 0.5 rounds to nearest for positive values: 32px at scaledDensity 3 gives 10.67 + 0.5,
    // truncated to 11.
    return (pxValue / scaledDensity + 0.5f).toInt()
}

/**
 * The receiver is unused; it only makes the helper callable from any object.
 */
fun Any.dp2px(dpValue: Float): Int {
    return ScreenUtil.dp2px(dpValue)
}

fun Number.dp2px(): Int {
    // Only Float and Int receivers convert; other Number types such as Double or Long return 0.
    return if (this is Float) {
        ScreenUtil.dp2px(this)
    } else if (this is Int) {
        ScreenUtil.dp2px(this.toFloat())
    } else {
        0
    }
}

fun View.setPaddingHorizontal(dp: Int) {
    val dp2px = ScreenUtil.dp2px(dp.toFloat())
    this.setPadding(dp2px, this.paddingTop, dp2px, this.paddingBottom)
}

/**
 * 将文本内容设置到TextView中，如果内容不符合要求则隐藏掉
 */
fun TextView?.setRenderText(str: String?) {
    this ?: return
    if (str.isNullOrEmpty()) {
        this.visibility = View.GONE
    } else {
        this.visibility = View.VISIBLE
        this.text = str
    }
}

/**
 * 给TextView设置删除线
 */
fun TextView?.setStrikethrough() {
    this ?: return
    // Assigns the flags rather than adding them, so any other paint flags already set are cleared.
    this.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
}

fun TextView?.setZYBBold() {
    this ?: return
    // Fake bold: the glyph outline is also stroked 1px wide, while setZYBNormal keeps the same
    // style but sets the stroke width to 0.
    this.paint.style = Paint.Style.FILL_AND_STROKE
    this.paint.strokeWidth = 1F
}

fun TextView?.setZYBNormal() {
    this ?: return
    this.paint.style = Paint.Style.FILL_AND_STROKE
    this.paint.strokeWidth = 0F
}

/**
 * 从父布局中移除当前View，出现异常时忽略
 */
fun View.removeFromParentSafely() {
    try {
        val parent = this.parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.waitingLoading(): Dialog? {
    val loadView = this.layoutInflater.inflate(R.layout.plugin_zm_loading, null)
    val dialogUtil: DialogUtil = DialogUtil()
    return try {
        // The content background is made transparent so only the inflated loading layout shows.
        // Outside touches do not dismiss the dialog, and a failure while building or showing it
        // returns null.
        dialogUtil.viewDialog(this)
            .view(loadView)
            .modifier(object : BaseDialogModifier() {
                override fun customModify(
                    controller: AlertController?,
                    contentView: View?
                ) {
                    super.customModify(controller, contentView)
                    contentView?.setBackground(ColorDrawable(Color.TRANSPARENT))
                }
            })
            .canceledOnTouchOutside(false)
            .show()
    } catch (e: Throwable) {
        null
    }
}
