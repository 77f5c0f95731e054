/*
 * Builds a title TextView by applying BoldTitleStyle with the shared OfflineItemScope; no events
 * are bound.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

/**
 * 粗体标题构建器 - 负责粗体标题组件的构建
 */
class BoldTitleBuilder(private val scope: OfflineItemScope) : (TextView) -> Unit {
    
    override fun invoke(view: TextView) {
        // 设置样式
        view.attr(BoldTitleStyle(scope))
    }
}
