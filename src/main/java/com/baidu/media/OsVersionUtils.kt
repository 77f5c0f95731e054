/*
 * Decides whether the device OS version is below 1.3.0. getOsVersion reads the system property
 * "ro.build.version.os" and removes the V or v prefix. compareVersions then checks it segment by
 * segment against "1.3.0". Each method goes through PatchProxy first and returns the patched
 * result when one is supplied.
 */
package com.baidu.media

import android.os.SystemProperties
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object OsVersionUtils {

    /**
     * Returns -1 if version1 is greater than version2, 1 if it is smaller, 0 if equal or unparsable.
     */
    private fun compareVersions(version1: String, version2: String): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(version1, version2), this, changeQuickRedirect, false, 34161, arrayOf<Class<*>>(String::class.java,String::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        try {
            // Trailing empty segments are dropped, so "1.3." becomes [1, 3], and an empty string
            // becomes an empty list.
            val parts1 = version1.trim().split(Regex("\\.")).dropLastWhile { it.isEmpty() }
            val parts2 = version2.trim().split(Regex("\\.")).dropLastWhile { it.isEmpty() }

            val maxLength = maxOf(parts1.size, parts2.size)

            for (i in 0 until maxLength) {
                // A missing segment counts as 0, so "1.3" equals "1.3.0". A non-numeric segment
                // such as "0-beta" throws, and the method returns 0.
                val part1 = if (i < parts1.size) parts1[i].toLong() else 0L
                val part2 = if (i < parts2.size) parts2[i].toLong() else 0L

                if (part1 > part2) return -1
                if (part1 < part2) return 1
            }

            return 0
        } catch (e: Exception) {
            AppLogger.INSTANCE.log("OsUtils", "Exception is ${e.message}")
        }
        return 0
    }

    private fun getOsVersion(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34160, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val osVersion =  SystemProperties.get("ro.build.version.os")
        // replace removes every V, not only the leading one.
        if (osVersion.startsWith("V"))
            return osVersion.replace("V","")

        if (osVersion.startsWith("v"))
            return osVersion.replace("v","")

        return osVersion.ifEmpty {
            ""
        }
    }

    fun isOsVersionBelow130(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34159, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The result is -1 only when "1.3.0" is greater. For example, "1.2.5" stops at the second
        // segment (3 > 2) and gives true, while "1.3" gives 0 and false. An empty property
        // compares 1 against 0 and gives true.
        val flag = compareVersions("1.3.0", getOsVersion()) < 0
        return flag
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
