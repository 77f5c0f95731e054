/*
 * Bundles the application, app id and preload keys; storage is built from dataSave and preloadKeys
 * unless one is supplied.
 */
package com.baidu.media

import android.app.Application

data class InitConfig(
    val app: Application,
    val appSid: Int, // APP_SID
    val preloadKeys: Set<String> = emptySet() ,
    val dataSave: DataSaver = PrefStore,
    // 预加载存储
    val storage: PreferenceStorage = PreloadStorage(dataSave, preloadKeys),
    val serializerAdapter: JsonDecoder = GsonAdapter()
)
