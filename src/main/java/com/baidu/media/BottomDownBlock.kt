/*
 * Configures the bottom download bar for a page with shared attributes and page-bound touch
 * handlers.
 */
package com.baidu.media

/**
 * 底部下载栏块。
 *
 * 事件中 handlerDown 绑定下载全部通知，handlerCheck 绑定打开离线课程。
 */
internal val BottomDownBlock: (OfflineLessonListPage) -> OfflineDownloadView.() -> Unit = { page ->
    {
        attr(BottomBarAttr)
        event(BottomEventBlock(page))
    }
}
