/*
 * Reads the ro.build.version.os system property and strips version letters from it, unless a patch
 * registered through changeQuickRedirect supplies the result first.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object OsVersionReader {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getOsVersion(): String {
        val result = PatchProxy.proxy(emptyArray<Any>(), this@OsVersionReader, changeQuickRedirect, false, 31328, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val originVersion = SystemProperties2.get("ro.build.version.os")
        return when {
            // Uppercase is checked first, so "V12.5" becomes "12.5"; every occurrence is removed,
            // not only a leading one.
            originVersion.contains("V") -> originVersion.replace("V", "")
            originVersion.contains("v") -> originVersion.replace("v", "")
            originVersion.isNullOrEmpty() -> ""
            else -> originVersion
        }
    }
}
