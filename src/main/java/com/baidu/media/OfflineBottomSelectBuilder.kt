/*
 * Configures the bottom selection bar by attaching the page's select-all and delete handlers.
 */
package com.baidu.media

class OfflineBottomSelectBuilder(private val page: OfflineDownloadPage) : (BottomSelectView) -> Unit {
    override fun invoke(selectView: BottomSelectView) {
        selectView.event(DeleteEventBuilder(page))
    }
}
