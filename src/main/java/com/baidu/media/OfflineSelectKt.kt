/*
 * Adds a PageData extension that reads the offlineSelectPageData string from the page params.
 */
package com.baidu.media

import com.tencent.kuikly.core.pager.PageData

val PageData.offlineSelectPageData: String
    get() = params.optString("offlineSelectPageData")
