/*
 * Default instance behind BaseAppInfo.getInstance, where every getter returns a fixed non-null
 * value.
 */
package com.dradenor.infra.commoncore.appinfo

/**
 * Placeholder values used before the real app info is registered.
 */
class EmptyBaseAppInfo : IBaseAppInfo {
    override val versionName: String
        get() = "0.0.0"
    override val versionCode: Int
        get() = 0
    override val isQaOrDebug: Boolean
        get() = false
    /**
     * A release build is reported, so code checking isQaOrDebug treats it as off until real info
     * is registered.
     */
    override val isReleased: Boolean
        get() = true
    override val cuid: String
        get() = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa|0"
    override val channel: String
        get() = "unknown"
    override val appId: String
        get() = "unknown"
    override val did: String
        get() = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"
    override val adid: String
        get() = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"
}
