/*
 * Builds a full-screen popup holding a vertical list of definition entries and shows it at the top
 * right of the root's parent as soon as it is constructed. A tap on the popup's content view
 * dismisses it. The click listener goes to the adapter, so item taps reach the caller, which
 * decides when to call release.
 */
package com.dradenor.course_ai.player.definition

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.course_ai.R
import com.dradenor.course_ai.player.data.DefinitionListItem

class AiDefinitionView (var root: ViewGroup, definitionList: ArrayList<DefinitionListItem>, l: AiDefinitionAdapter.OnDefinitionClickListener?) {

    /**
     * Inflated without a parent; the popup becomes its host.
     */
    val view: View = LayoutInflater.from(root.context).inflate(R.layout.ai_definition_list, null)
    var rv: RecyclerView = view.findViewById(R.id.ai_definition)
        set(value) {
            field = value
        }
    var popWindow: PopupWindow? = null

    init {
        dismiss()

        popWindow = PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        popWindow?.contentView = view
        view.setOnClickListener {
            dismiss()

        }
        // A background drawable is set along with isOutsideTouchable so that outside touches can
        // dismiss the popup.
        popWindow?.setBackgroundDrawable(ColorDrawable())
        //设置popWindow是否可以被外部点击取消
        popWindow?.isOutsideTouchable = true
        popWindow?.isTouchable = true
        //设置popWindow显示的位置
        try {
            if (popWindow != null) {
                // If root has no View parent, the cast throws, the trace is printed and the popup
                // stays hidden, though the list below is still built.
                val parent = root.parent as View
                popWindow?.showAtLocation(parent, Gravity.TOP or Gravity.RIGHT, 0, 0)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // rv lives in the popup's content view, so rows fill in after the popup is shown.
        rv.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)
        val adapter = AiDefinitionAdapter(root.context, definitionList, l)
        rv.adapter = adapter

    }

    /**
     * Exceptions from dismissing are swallowed.
     */
    private fun dismiss() {
        try {
            if (popWindow != null) {
                popWindow?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * With popWindow null afterwards, later dismiss calls do nothing.
     */
    fun release() {
        dismiss()
        popWindow = null
    }
}
