package com.baidu.media

// Supplies the page state that decides whether the empty view is shown.
internal class BodyProvider(private val page: OfflineCoursePage) : () -> Any? {
    /**
     * Reads the page on every call, so the result follows current state.
     */
    override fun invoke(): Any? = page.getShowTopDownloadingView2()
}
