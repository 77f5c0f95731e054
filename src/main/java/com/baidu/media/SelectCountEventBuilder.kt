/*
 * Registers a selection-count notifier for this page as the compose event's handler.
 */
package com.baidu.media

class SelectCountEventBuilder(private val page: OfflineDownloadPage)
    : (ComposeHandlerEvent) -> Unit {
    override fun invoke(event: ComposeHandlerEvent) {
        event.setHandler(SelectCountNotifier(page))
    }

}
