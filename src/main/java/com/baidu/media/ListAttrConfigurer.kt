/*
 * Styles the list to take the remaining space in its parent through flex 1, and gives it a fixed
 * background color.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.ListAttr

object ListAttrConfigurer : (ListAttr) -> Unit {
    private fun configure(attr: ListAttr) {
        attr.flex(1f)
        attr.backgroundColor(0xFFEDEFF0L)
    }

    override fun invoke(attr: ListAttr) {
        configure(attr)
    }
}
