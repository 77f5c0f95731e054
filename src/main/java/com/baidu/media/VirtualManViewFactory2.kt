/*
 * Factory that builds the virtual man view as a TencentVirtualManView with the given attributes.
 */
package com.baidu.media

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.tencent.TencentVirtualManView

class VirtualManViewFactory2 : RedirectHolder3() {
    fun createView(context: Context, attrs: AttributeSet?): VirtualManView {
        return TencentVirtualManView(context, attrs).apply {
            // Match parent in both axes, so the view fills the container it is added to unless the
            // caller replaces these params.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
