package com.baidu.media

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.zyb.ZybCloudVirtualManView

/**
 * Each call builds a view of the cloud-rendered engine (TYPE_ZYB_CLOUD) that fills its parent.
 */
class ZybCloudViewFactory : VirtualManViewProvider() {

    override fun createView(context: Context, attrs: AttributeSet?): VirtualManView {
        return ZybCloudVirtualManView(context, attrs).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
