// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A container that lays its children out left to right.
package com.tencent.kuikly.core.views.layout

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView

/** Adds a container whose children run in a row, and builds it with init. */
fun ViewContainer<*, *>.Row(init: DivView.() -> Unit) {
    addChild(DivView()) {
        attr.flexDirectionRow()
        init()
    }
}
