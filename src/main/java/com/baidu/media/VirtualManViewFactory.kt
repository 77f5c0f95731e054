/*
 * Supplies a BaiduVirtualManView created with the given context and attributes, and sets its
 * layout params so it fills its parent in both dimensions.
 */
package com.baidu.media

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.baidu.BaiduVirtualManView

class VirtualManViewFactory : VirtualManViewProvider() {

  override fun createView(context: Context, attrs: AttributeSet?): VirtualManView {
    return BaiduVirtualManView(context, attrs).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
  }
}
