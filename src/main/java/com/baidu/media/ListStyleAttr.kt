/*
 * Shared list style that lets the list take the remaining space (flex 1) over a fixed background
 * colour.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.ListAttr

internal object ListStyleAttr : (ListAttr) -> Unit {
    override fun invoke(p1: ListAttr) {
        p1.applyListStyle()
    }
}

private fun ListAttr.applyListStyle() {
    flex(1f)
    backgroundColor(0xffedeff0)
}
