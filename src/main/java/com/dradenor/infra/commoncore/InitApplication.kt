/*
 * Static accessors that read BaseAppInfo and ApplicationHolder on every call instead of caching.
 * The values therefore reflect whatever CommonCoreConfig.init has registered at the time of the
 * call.
 */
package com.dradenor.infra.commoncore

import android.app.Application
import com.dradenor.infra.commoncore.app.ApplicationHolder
import com.dradenor.infra.commoncore.appinfo.BaseAppInfo

/**
 * Before init, the info getters return the EmptyBaseAppInfo fallback values, so isReleased is true
 * and versionCode is 0. In the same state, getApplication throws a RuntimeException.
 */
object InitApplication {
    /**
     * 是否是debug或者qa版本
     */
    @JvmStatic
    fun isQaOrDebug(): Boolean = BaseAppInfo.getInstance().isQaOrDebug

    /**
     * 是否是正式版本
     */
    @JvmStatic
    val isReleased: Boolean
        get() = BaseAppInfo.getInstance().isReleased

    /**
     * 获取version code
     */
    @JvmStatic
    val versionCode: Int
        get() = BaseAppInfo.getInstance().versionCode

    /**
     * 获取版本号
     */
    @JvmStatic
    val versionName: String?
        get() = BaseAppInfo.getInstance().versionName

    /**
     * 获取CUID
     */
    @JvmStatic
    val cuid: String?
        get() = BaseAppInfo.getInstance().cuid

    /**
     * 获取渠道号
     */
    @JvmStatic
    val channel: String?
        get() = BaseAppInfo.getInstance().channel

    /**
     * 获取app_id
     */
    @JvmStatic
    val appId: String?
        get() = BaseAppInfo.getInstance().appId

    /**
     * 获取唯一标识did
     */
    @JvmStatic
    val did: String?
        get() = BaseAppInfo.getInstance().did

    /**
     * 获取设备唯一安全标识AdID
     */
    @JvmStatic
    val adid: String?
        get() = BaseAppInfo.getInstance().adid

    /**
     * 获取 [Application]
     */
    @JvmStatic
    fun getApplication(): Application = ApplicationHolder.getInstance().application
}
