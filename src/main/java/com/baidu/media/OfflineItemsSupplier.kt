/*
 * Returns, untyped, the page's check of whether the bottom space view shows.
 */
package com.baidu.media

class OfflineItemsSupplier(private val page: OfflineDownloadPage) : () -> Any {
    override fun invoke(): Any {
        return OfflineDownloadPage.checkBottomSpaceViewShow(page)
    }
}
