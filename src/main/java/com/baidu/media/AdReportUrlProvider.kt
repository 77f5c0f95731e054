/*
 * Exposes one getter for an ad report URL that may return null.
 */
package com.baidu.media

internal interface AdReportUrlProvider {
    fun getAdReportUrl(): String?
}
