package com.baidu.media

import android.content.Context
import android.util.AttributeSet

/**
 * Makes the view of one virtual-man engine; VirtualManType.createView picks the factory of the
 * engine and asks it for a new view.
 */
abstract class VirtualManViewProvider {

    abstract fun createView(context: Context, attrs: AttributeSet?): VirtualManView
}
