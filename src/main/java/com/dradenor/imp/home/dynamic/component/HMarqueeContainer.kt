/*
 * A ViewFlipper that implements HWidget; getView returns the flipper itself, so callers can handle
 * it like the other widgets.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper

class HMarqueeContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewFlipper(context, attrs), HWidget {

    override fun getView(): View {
        return this
    }
}
