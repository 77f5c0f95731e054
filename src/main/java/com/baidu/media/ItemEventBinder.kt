/*
 * Event block for one row that registers a new SelectCountNotifier, bound to the page, as the
 * row's void event handler.
 */
package com.baidu.media

class ItemEventBinder(private val page: OfflineDownloadedLessonListPage) : (ComposeVoidEvent) -> Unit {
    private fun bindEvent(event: ComposeVoidEvent) {
        event.onEvent(SelectCountNotifier(page))
    }

    override fun invoke(event: ComposeVoidEvent) {
        bindEvent(event)
    }
}
