/*
 * Sets the page's ManageClickHandler as a text view's click handler.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextEvent

class TextClickEventBuilder(private val page: OfflineDownloadPage) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(ManageClickHandler(page))
    }
}
