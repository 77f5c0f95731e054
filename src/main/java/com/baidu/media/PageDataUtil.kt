package com.baidu.media

import com.tencent.kuikly.core.pager.PageData

/**
 * 离线页面数据
 */
val PageData.offlinePageData: String
    get() = params.optString("offlinePageData")

/**
 * 已经使用的存储空间
 */
val PageData.alreadyUseSpace: String
    get() = params.optString("alreadyUseSpace")

/**
 * 首次下载任务个数
 */
val PageData.firstDownCount: Int
    get() =
        if (params.has("receiveDownFirstResumeParamsCount")) params.optInt("receiveDownFirstResumeParamsCount") else -1

/**
 * 可用的存储空间
 */
val PageData.availableSpace: String
    get() = params.optString("availableSpace")

/**
 * 首次下载状态
 */
val PageData.firstDownState: Int
    get() = if (params.has("receiveDownFirstResumeParamsState")) params.optInt("receiveDownFirstResumeParamsState") else -1
