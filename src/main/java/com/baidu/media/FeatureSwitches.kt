/*
 * Reports whether a named switch is on for a given course and lesson by reading the switch list
 * cached in InitCache; a registered patch may supply the answer instead.
 */
package com.baidu.media

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache
import com.baidu.homework.livecommon.baseroom.model.TeachingInit
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class FeatureSwitches {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun isSwitchEnabled(courseId: Long, lessonId: Long, key: String): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(courseId, lessonId, key), this, changeQuickRedirect, false, 13384, arrayOf<Class<*>?>(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // The first entry whose name matches key wins, and later duplicates are ignored.
            val config: TeachingInit.InitSwitchConfig? = InitCache.getInstance().getValue_2(courseId, lessonId)
                .switchConfig
                .firstOrNull { it.name == key }
            // Only status 1 counts as enabled, so a missing key or any other status gives false.
            return config != null && config.status == 1
        }
    }
}
