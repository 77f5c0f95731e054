/*
 * Describes a dynamically built view: the View to show, exposure tracking, and three listener
 * slots for clicks, creation results and dialog events.
 */
package com.dradenor.imp.home.dynamic

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface DynamicView {
    val view: View

    fun trackViewExpose(contentView: ViewGroup, scrollPoint: ((RecyclerView.OnScrollListener) -> Unit)? = null)

    var dynamicViewInteractionListener: DynamicViewInteractionListener?

    var onDynamicViewCreateListener: OnDynamicViewCreateListener?

    var dialogDynamicViewEventListener: DialogDynamicViewEventListener?

    interface DynamicViewInteractionListener {
        // Default bodies let implementers override only what they need; unless overridden, a click
        // is left unhandled and returns false.
        fun onViewClick(clickData: DynamicStatistic.ClickData):Boolean {
            return false
        }

        fun onViewShow() {
        }
    }

    /**
     * No defaults here, so both outcomes must be handled.
     */
    interface OnDynamicViewCreateListener {
        fun onViewCreate(view: DynamicView)

        fun onViewCreateFailed()
    }

    interface DialogDynamicViewEventListener {
        fun onDialogViewClick() {
        }

        fun onDialogCloseClick() {
        }
    }
}
