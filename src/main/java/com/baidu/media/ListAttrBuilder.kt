/*
 * Makes the list take the remaining space with flex 1 and paints it the dividers' background
 * color. One stateless companion instance is reused.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.ListAttr

class ListAttrBuilder: (ListAttr) -> Unit {

    companion object {
        val instance = ListAttrBuilder()
    }

    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.backgroundColor(0xFFEDEFF0)
    }
}
