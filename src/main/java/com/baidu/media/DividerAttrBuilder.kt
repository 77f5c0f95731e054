/*
 * Gives a divider a height of 4 and the same background color the list uses. The builder holds no
 * state, so one companion instance is reused.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

/**
 * 4 高度的分割线View的属性
 */
class DividerAttrBuilder : (DivAttr) -> Unit{
    companion object {
        val instance = DividerAttrBuilder()
    }

    override fun invoke(attr: DivAttr) {
        attr.height(4f)
        attr.backgroundColor(0xFFEDEFF0)
    }
}
