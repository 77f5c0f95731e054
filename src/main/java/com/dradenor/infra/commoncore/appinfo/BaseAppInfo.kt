/*
 * Wraps the IBaseAppInfo supplied by the app in a singleton that forwards every property to it.
 * Until init runs, the singleton defaults to EmptyBaseAppInfo, so reads return fixed values
 * instead of failing.
 */
package com.dradenor.infra.commoncore.appinfo

class BaseAppInfo private constructor(private val baseAppInfo: IBaseAppInfo) : IBaseAppInfo {
    /**
     * Each getter asks the wrapped object again on every read, so any change inside that object
     * shows up here.
     */
    override val versionName: String?
        get() = baseAppInfo.versionName
    override val versionCode: Int
        get() = baseAppInfo.versionCode
    override val isQaOrDebug: Boolean
        get() = baseAppInfo.isQaOrDebug
    override val isReleased: Boolean
        get() = baseAppInfo.isReleased
    override val cuid: String?
        get() = baseAppInfo.cuid
    override val channel: String?
        get() = baseAppInfo.channel
    override val appId: String?
        get() = baseAppInfo.appId
    override val did: String?
        get() = baseAppInfo.did
    override val adid: String?
        get() = baseAppInfo.adid

    companion object {
        @Volatile
        private var instance: IBaseAppInfo = EmptyBaseAppInfo()

        @JvmStatic
        fun getInstance(): IBaseAppInfo {
            return instance
        }

        @JvmStatic
        internal fun init(appInfo: IBaseAppInfo) {
            // Swaps out the placeholder for good.
            instance = BaseAppInfo(appInfo)
        }
    }

}
