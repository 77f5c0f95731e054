/*
 * Sets up the core library at startup by storing the Application in ApplicationHolder and wrapping
 * the given app info in BaseAppInfo. The flag makes every call after the first do nothing.
 */
package com.dradenor.infra.commoncore

import android.app.Application
import com.dradenor.infra.commoncore.app.ApplicationHolder
import com.dradenor.infra.commoncore.appinfo.BaseAppInfo
import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo

/**
 * 描述：这里需要进行配置
 */

object CommonCoreConfig {

    @Volatile
    private var isInitialized = false

    @JvmStatic
    fun init(context: Application, appInfo: IBaseAppInfo) {
        if (isInitialized) return
        ApplicationHolder.init(context)
        BaseAppInfo.init(appInfo)
        isInitialized = true
    }

}
