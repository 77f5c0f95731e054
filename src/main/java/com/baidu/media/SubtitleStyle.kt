/*
 * Styles the subtitle as grey 12pt text placed 12 below the element above, showing
 * scope.attr.data.subtitle as read when the style is applied.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

/**
 * 副标题样式 - 负责副标题的样式设置
 */
class SubtitleStyle(private val scope: OfflineItemScope) : (TextAttr) -> Unit {
    
    override fun invoke(attr: TextAttr) {
        with(attr) {
            color(0xFF9DA0A3)
            fontSize(12f)
            marginTop(12f)
            lineHeight(12f)
            text(scope.attr.data.subtitle)
        }
    }
}
