/*
 * Decides whether route loading should still be delayed, timing the window from the moment a
 * helper is constructed. The setting is 0 for never, -1 for always, or a number of seconds
 * compared against wall-clock time elapsed since construction. One shared instance is created by
 * Holder and exposed through instance, while createTestHelper builds separate ones. Each accessor
 * first consults PatchProxy.
 */
package com.syronix.router

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 管理全局延迟加载路由的逻辑
 */
class RouterLoadDelayHelper private constructor() {

    /**
     * 延迟加载的时间（秒）
     */
    var delayUpdateRouteTimeInSeconds: Int = DELAYLOAD_TIME_NEVER

    /**
     * 拦截开始时间
     */
    private val interceptBeginTime: Long = System.currentTimeMillis()

    /**
     * 是否延迟更新路由
     * @return 是否需要延迟更新
     */
    val isDelayingLoadRouter: Boolean
        get() {
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                43711,
                emptyArray<Class<*>>(),
                Boolean::class.java
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            // The window starts at construction, not when the seconds are set. For example, a 5 s
            // setting with 3200 ms elapsed gives 3200 < 5000, which is true; at 5000 ms it is
            // false. Other negative values, such as -3, give a negative limit and so always false.
            return when (delayUpdateRouteTimeInSeconds) {
                DELAYLOAD_TIME_NEVER -> false
                DELAYLOAD_TIME_FOREVER -> true
                else -> System.currentTimeMillis() - interceptBeginTime < delayUpdateRouteTimeInSeconds * 1000
            }
        }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 不延迟加载
        const val DELAYLOAD_TIME_NEVER = 0

        // 一直延迟
        const val DELAYLOAD_TIME_FOREVER = -1

        /**
         * 返回Holder中的静态默认实例
         */
        @JvmStatic
        val instance: RouterLoadDelayHelper = Holder.getInstance()
            get() {
                // The backing field is filled from Holder when the companion initializes; it is
                // returned unless the call is patched.
                val result = PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    43713,
                    emptyArray<Class<*>>(),
                    RouterLoadDelayHelper::class.java
                )
                return if (result.isSupported) {
                    result.result as RouterLoadDelayHelper
                } else field
            }

        /**
         * Each call returns a new helper with the setting at DELAYLOAD_TIME_NEVER and its own
         * start time, independent of the shared instance.
         */
        internal fun createTestHelper(): RouterLoadDelayHelper {
            val result = PatchProxy.proxy(
                emptyArray<Any>(), this, changeQuickRedirect, false,
                43714, emptyArray<Class<*>>(), RouterLoadDelayHelper::class.java
            )
            return if (result.isSupported) {
                (result.result as RouterLoadDelayHelper)
            } else RouterLoadDelayHelper()
        }
    }

    /**
     * Holds the single default instance, created when Holder is first initialized.
     */
    object Holder {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val instance = RouterLoadDelayHelper()

        fun getInstance(): RouterLoadDelayHelper {
            return instance
        }
    }
}
