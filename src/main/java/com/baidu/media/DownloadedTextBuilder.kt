/*
 * Builds the downloaded-lessons label by applying DownloadedTextStyle with the shared scope; no
 * events are bound.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

/**
 * 已下载文本构建器 - 负责已下载文本组件的构建
 */
class DownloadedTextBuilder(private val scope: OfflineItemScope) : (TextView) -> Unit {
    
    override fun invoke(view: TextView) {
        // 设置样式
        view.attr(DownloadedTextStyle(scope))
    }
}
