/*
 * Styles the title as bold, 16pt, dark text capped at two lines, and pads the course title with a
 * platform-dependent number of leading spaces.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

/**
 * 粗体标题样式 - 负责粗体标题的样式设置
 */
class BoldTitleStyle(private val scope: OfflineItemScope) : (TextAttr) -> Unit {
    
    override fun invoke(attr: TextAttr) {
        with(attr) {
            fontWeightBold()
            fontSize(16f)
            color(0xFF141414)
            lines(2)
            // 标题前补空格，iOS 端比其他端多两格
            if (pagerData.isIOS) {
                // Nine leading spaces here, versus seven in the other branch.
                text("         " + scope.attr.data.courseTitle)
            } else {
                text("       " + scope.attr.data.courseTitle)
            }
        }
    }
}
