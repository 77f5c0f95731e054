/*
 * Posts the downLoadAll notification with an empty JSON payload through the page's notify module.
 */
package com.baidu.media

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal fun OfflineLessonListPage.notifyDownloadAll() =
    acquireModule<NotifyModule>("KRNotifyModule").postNotify("downLoadAll", JSONObject())
