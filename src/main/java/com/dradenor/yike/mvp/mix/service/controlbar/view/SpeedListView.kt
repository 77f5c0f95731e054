/*
 * Builds a popup listing playback speeds and shows it at the top right as soon as it is
 * constructed. The constructor inflates the list layout, sets scaled margins, then creates the
 * PopupWindow and shows it over the root's parent. Last, it attaches a vertical SpeedAdapter.
 * release() dismisses the popup and drops the reference, after which this object cannot show it
 * again.
 */
package com.dradenor.yike.mvp.mix.service.controlbar.view

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils

class SpeedListView(val root: View, speedList: FloatArray, current: Float, l: SpeedAdapter.OnSpeedClickListener?) {
    val view: View by lazy {
        LayoutInflater.from(root.context).inflate(R.layout.mix_speed_list, null)
    }
    var rv: RecyclerView
    var popWindow: PopupWindow? = null
    init {

        rv = view.findViewById(R.id.rvSpeed)
        (rv.layoutParams as RelativeLayout.LayoutParams).apply {
            // Each margin is 18 times the integer quotient of screen height by 360.
            this.bottomMargin = 18 * (RcdInClassSizeUtils.getScreenHeight() / 360)
            this.topMargin = 18 * (RcdInClassSizeUtils.getScreenHeight() / 360)
            rv.layoutParams = this
        }
        dismiss()

        // Width is 212 times the integer quotient of screen width by 640, so 1280 gives 424;
        // height matches the parent.
        popWindow = PopupWindow((212 * (RcdInClassSizeUtils.getScreenWidth()/640)),RelativeLayout.LayoutParams.MATCH_PARENT )
        popWindow?.contentView = view
        // A background drawable is set so that touches outside the popup can dismiss it.
        popWindow?.setBackgroundDrawable(ColorDrawable())
        popWindow?.isOutsideTouchable = true
        popWindow?.isTouchable = true
        try {

            popWindow?.let {

                // If the root's parent is not a View, this throws and the exception is caught; the
                // adapter is still attached afterward.
                it.showAtLocation(root.parent as View, Gravity.RIGHT or Gravity.TOP, 0, 0)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        rv.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)
        rv.adapter = SpeedAdapter(root.context, speedList, l,current)

    }


    fun release() {
        dismiss()
        popWindow = null
    }

    private fun dismiss() {
        try {
            // Any failure during dismissal is swallowed.
            popWindow?.dismiss()
        } catch (e: Exception) {
        }
    }
}
