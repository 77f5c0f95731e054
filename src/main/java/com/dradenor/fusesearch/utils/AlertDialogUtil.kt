/*
 * Restyles an already-built alert dialog by subclassing BaseDialogModifier, whose customModify
 * receives the dialog's content view and changes child views found by id. Two modifiers restyle
 * the message text, two show a close icon that runs a listener held as a field, and two give one
 * button a fixed width. The message and close modifiers do nothing when the content view is null.
 */
package com.dradenor.fusesearch.utils

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton
import com.baidu.homework.common.ui.util.ScreenUtil

class AlertDialogUtil {
    /**
     * Makes the message grey at 16sp and pushes it down with a top margin.
     */
    class NoTitleModifier : BaseDialogModifier() {

        override fun customModify(controller: AlertController?, contentView: View?) {
            if (contentView == null) {
                return
            }
            (contentView.findViewById<View>(R.id.message)!! as TextView).apply {
                setTextColor(ContextCompat.getColor(contentView.context, R.color.common_ui_color_555555))
                textSize = 16f
                // The cast only works if the message's parent is a FrameLayout; assigning
                // layoutParams back is what applies the new margin.
                val messageLp = layoutParams as FrameLayout.LayoutParams
                // This value is in pixels, with no dp conversion.
                messageLp.topMargin = 15
                layoutParams = messageLp
            }
        }

    }

    /**
     * Shows the title bar but hides the title text, so the header holds only the close icon, which
     * runs listener when tapped.
     */
    class NoTitleHaveCloseModifier(var listener: View.OnClickListener) : BaseDialogModifier() {
        override fun customModify(controller: AlertController?, contentView: View?) {
            if (contentView == null) {
                return
            }
            (contentView.findViewById<View>(R.id.message)!! as TextView).apply {
                setTextColor(ContextCompat.getColor(contentView.context, R.color.common_ui_color_555555))
                textSize = 16f
            }
            (contentView.findViewById<View>(R.id.titleBar)!! as RelativeLayout).visibility = View.VISIBLE
            (contentView.findViewById<View>(R.id.titleTv)!! as RelativeLayout).apply {
                visibility = View.VISIBLE
                // 15dp of horizontal padding on each side, converted to pixels with the
                // application context.
                setPadding(ScreenUtil.dp2px(BaseAppManager.getApplication(), 15f), 0, ScreenUtil.dp2px(BaseAppManager.getApplication(), 15f), 0)
            }
            (contentView.findViewById<View>(R.id.alertTitle)!! as TextView).visibility = View.GONE
            (contentView.findViewById<View>(R.id.close)!! as ImageView).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.account_pc_login_ic_close)
                setOnClickListener(listener)
            }
        }
    }

    /**
     * Only shows the close icon and wires listener to it; the title and message keep their
     * existing style.
     */
    class HaveCloseModifier(var listener: View.OnClickListener) : BaseDialogModifier() {
        override fun customModify(controller: AlertController?, contentView: View?) {
            if (contentView == null) {
                return
            }
            (contentView.findViewById<View>(R.id.close)!! as ImageView).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.account_pc_login_ic_close)
                setOnClickListener(listener)
            }
        }
    }

    /**
     * Gives button1 a fixed 130dp width instead of a share of the row.
     */
    class LeftButtonOnlyModifier : BaseDialogModifier() {

        override fun customModify(controller: AlertController?, contentView: View?) {
            val leftButton = contentView?.findViewById<CustomDialogButton>(R.id.button1)
            (leftButton?.layoutParams as LinearLayout.LayoutParams).apply {
                width = ScreenUtil.dp2px(BaseAppManager.getApplication(), 130f)
                // With weight 0 the LinearLayout uses the 130dp width as is, rather than splitting
                // spare space by weight.
                weight = 0f
                leftButton.layoutParams = this
            }
        }

    }

    /**
     * Same as LeftButtonOnlyModifier, but for the button with id ntb_builder_btn_right.
     */
    class RightButtonOnlyModifier : BaseDialogModifier() {

        override fun customModify(controller: AlertController?, contentView: View?) {
            val rightButton = contentView?.findViewById<CustomDialogButton>(R.id.ntb_builder_btn_right)
            (rightButton?.layoutParams as LinearLayout.LayoutParams).apply {
                width = ScreenUtil.dp2px(BaseAppManager.getApplication(), 130f)
                weight = 0f
                rightButton.layoutParams = this
            }
        }

    }

}
