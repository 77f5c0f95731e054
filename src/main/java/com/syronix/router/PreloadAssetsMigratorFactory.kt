/*
 * Builds the preload-assets migrator for a given config, normally a PreloadAssetsResourcesMigrator
 * wrapping that config unless a patch supplies the result.
 */
package com.syronix.router

import com.baidu.media.su1
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Preload-Assets资源包迁移管理工厂类
 */
object PreloadAssetsMigratorFactory {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun createMigratorByConfig(config: su1): IPreloadAssetsMigrator? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(config), null, changeQuickRedirect, true, 43608, arrayOf<Class<*>>(su1::class.java), IPreloadAssetsMigrator::class.java)
        // Without a patch, every call builds a new migrator, and nothing is cached.
        return if (result.isSupported) result.result as IPreloadAssetsMigrator else PreloadAssetsResourcesMigrator(config)
    }
}
