/*
 * Styles the item card as a white, rounded container laid out as a column, with 16 side margins
 * and inner padding.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/**
 * 容器样式 - 负责容器的样式设置
 */
object ContainerStyle : (DivAttr) -> Unit {
    
    override fun invoke(attr: DivAttr) {
        with(attr) {
            // 宽度为页面宽度减去左右各16的边距
            width(pagerData.pageViewWidth - (16f * 2))
            backgroundColor(Color.WHITE)
            flexDirectionColumn()
            marginLeft(16f)
            marginRight(16f)
            marginTop(12f)
            borderRadius(8f)
            paddingLeft(16f)
            paddingRight(16f)
            paddingTop(20f)
            paddingBottom(20f)
        }
    }
}
