/*
 * Wires the bottom bar's select-all and delete callbacks to handlers that act on the given page.
 */
package com.baidu.media

class DeleteEventBuilder(private val page: OfflineDownloadPage): (VideoSelectEvent) -> Unit {
    override fun invoke(event: VideoSelectEvent) {
        event.handlerSelect = OfflineAllClickHandler(page)
        event.handlerDelete = SelectedDeleteNotifier(page)
    }
}
