/*
 * Shows a full-screen PopupWindow at the top right of root's parent, with a vertical RecyclerView
 * of speeds backed by AiSpeedAdapter. Construction shows it at once. A click on the content view
 * dismisses it, and release dismisses it and drops the window reference.
 */
package com.dradenor.course_ai.player.speed

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AiSpeedView(val root: View, speedList: FloatArray, current: Float, l: AiSpeedAdapter.OnSpeedClickListener?) {
    var popWindow: PopupWindow? = null

    val view: View = LayoutInflater.from(root.context).inflate(R.layout.ai_speed_list, null)

    var rv: RecyclerView = view.findViewById(R.id.ai_speed)


    init {

        // popWindow is still null at this point, so this call has no effect during construction.
        dismiss()
        popWindow = PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        popWindow?.contentView = view
        view.setOnClickListener {
            dismiss()
        }
        // A background drawable is set alongside isOutsideTouchable so that outside touches can
        // dismiss the window.
        popWindow?.setBackgroundDrawable(ColorDrawable())
        popWindow?.isOutsideTouchable = true // 设置PopupWindow可点击外部消失
        popWindow?.isTouchable = true
        // root.parent is cast to View; any failure in the cast or in showing is caught and
        // printed, and the adapter below is still attached.
        try {
            popWindow?.showAtLocation(
                root.parent as View,
                Gravity.TOP or Gravity.RIGHT,
                0,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        rv.layoutManager = LinearLayoutManager(root.context, RecyclerView.VERTICAL, false)
        rv.adapter = AiSpeedAdapter(root.context, speedList, l, current)
    }

    private fun dismiss() {
        try {
            popWindow?.dismiss()
        } catch (e: Exception) {
        }
    }

    fun release() {
        dismiss()
        popWindow = null
    }
}
