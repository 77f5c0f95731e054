/*
 * Builds the subtitle TextView by applying SubtitleStyle with the shared scope; no events are
 * bound.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

/**
 * 副标题构建器 - 负责副标题组件的构建
 */
class SubtitleBuilder(private val scope: OfflineItemScope) : (TextView) -> Unit {
    
    override fun invoke(view: TextView) {
        // 设置样式
        view.attr(SubtitleStyle(scope))
    }
}
