/*
 * Reads the offlineLoadingPageData page parameter as a string.
 */
package com.baidu.media

import com.tencent.kuikly.core.pager.PageData

public val PageData.offlineLoadingPageData: String
    get() = this.params.optString("offlineLoadingPageData")
