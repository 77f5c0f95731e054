/*
 * Supplies a condition that holds while the page's offline-downloading list is empty.
 */
package com.baidu.media

@Suppress("NOTHING_TO_INLINE")
internal class EmptyCheckLambda(private val page: OfflineDownloadPage) : LambdaBase<Any>(0), Function0<Any> {
    override fun invoke(): Any = OfflineDownloadPage.getOfflineDownloadingListOf(page).isEmpty()
}
