/*
 * Wires a page's touch handlers: down triggers notifyDownloadAll, check triggers openCourse.
 */
package com.baidu.media

internal val BottomEventBlock: (OfflineLessonListPage) -> ComposeTouchHandlers.() -> Unit = { page ->
    {
        setHandlerDown { page.notifyDownloadAll() }
        setHandlerCheck { page.openCourse() }
    }
}
