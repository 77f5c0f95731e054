/*
 * Plugs the Duix implementation into the VirtualManViewProvider hook, so callers that ask the
 * provider for a virtual-man view get a new DuixVirtualManView.
 */
package com.baidu.media

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.duix.DuixVirtualManView

/**
 * Each call builds a Duix-backed view that fills its parent.
 */
class DuixViewFactory : VirtualManViewProvider() {

    override fun createView(context: Context, attrs: AttributeSet?): VirtualManView {
        return DuixVirtualManView(context, attrs).apply {
            // The params are set before returning, so a parent that adds the view without params
            // of its own sizes it to match its width and height.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
