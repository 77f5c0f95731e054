/*
 * Adds extension readers on PageData that fetch two named string entries from its params with
 * optString.
 */
package com.baidu.media

import com.tencent.kuikly.core.pager.PageData

/**
 * 读取页面参数 fromKmpOfflineCoursePage
 */
fun PageData.getFromKmpOfflineCourse(): String {
    return params.optString("fromKmpOfflineCoursePage")
}

/**
 * 读取页面参数 ohosPageDataParams
 */
fun PageData.getOhosPageDataParams(): String {
    return params.optString("ohosPageDataParams")
}
