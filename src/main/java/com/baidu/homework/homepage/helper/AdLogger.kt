/*
 * Holds one shared TaggedLogger for the ad routing code. getLogger returns a patch's result when
 * PatchProxy reports the call as supported, and otherwise returns that shared logger.
 */
package com.baidu.homework.homepage.helper

import com.baidu.media.TaggedLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AdLogger {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun getLogger(): TaggedLogger {
            val result = PatchProxy.proxy(arrayOf<Any>(), this,
                    changeQuickRedirect, false, 11464, arrayOf<Class<*>>(),
                    TaggedLogger::class.java)
            if (result.isSupported) {
                return result.result as TaggedLogger
            }
            return logger
        }

        /**
         * Every caller gets this same instance, so all ad-route log lines carry the tag
         * "AdNaRouteImpl".
         */
        private val logger = TaggedLogger("AdNaRouteImpl", true)
    }
}
