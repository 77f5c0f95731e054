/*
 * Holds the process-wide Application passed to CommonCoreConfig.init, as a lazily filled
 * singleton.
 */
package com.dradenor.infra.commoncore.app

import android.app.Application

class ApplicationHolder internal constructor(
    /**
     * 获得 Application 对象
     */
    val application: Application
) {
    companion object {
        @Volatile
        private var instance: ApplicationHolder? = null

        /**
         * 获取单例
         */
        @JvmStatic
        fun getInstance(): ApplicationHolder {
            // Throws instead of returning null, so getInstance returns a holder or fails.
            return instance
                ?: throw RuntimeException("AbsApplication 没有初始化，需要升级lib_common库 或 调用 CommonCoreConfig.init 初始化")
        }

        @JvmStatic
        internal fun init(context: Application) {
            // Each call replaces the holder; CommonCoreConfig only calls this once.
            instance = ApplicationHolder(context)
        }
    }
}
