/*
 * Registers a handler that posts the page's down-select notification whenever a cell reports a
 * selection.
 */
package com.baidu.media

internal class SelectItemEventBinder(private val page: OfflineLessonListPage) : (EventScope) -> Unit {
    fun bindEvents(event: EventScope) {
        event.onDownSelect(DownSelectClickHandler(page))
    }

    override fun invoke(p1: EventScope) {
        bindEvents(p1)
    }
}
