/*
 * An empty View that draws nothing and serves as a widget only through getView returning itself.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.view.View

class HHotAreaWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    HWidget {

    override fun getView(): View {
        return this
    }
}
