package com.dradenor.infra.commoncore.appinfo

/**
 * Basic facts about the running app and device that shared modules need: build identity,
 * build flavour and the device/user identifiers. Registered once through CommonCoreConfig.
 */
interface IBaseAppInfo {
    val versionName: String?
    val versionCode: Int
    val isQaOrDebug: Boolean
    val isReleased: Boolean
    val cuid: String?
    val channel: String?
    val appId: String?
    val did: String?
    val adid: String?
}
