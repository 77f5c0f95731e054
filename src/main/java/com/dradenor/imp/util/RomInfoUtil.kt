package com.dradenor.imp.util

import android.os.Build

/**
 * ROM facts sent with ad requests.
 */
object RomInfoUtil {
    private const val VIVO_VERSION_PROP = "ro.vivo.os.version"

    /**
     * The vivo Funtouch OS version, or "" on any other device or when it can't be read.
     */
    @JvmStatic
    fun getFuntouchOSVersion(): String {
        val isVivo = Build.MANUFACTURER?.lowercase()?.contains("vivo") == true ||
            Build.BRAND?.lowercase()?.contains("vivo") == true
        if (!isVivo) return ""
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val get = clazz.getMethod("get", String::class.java, String::class.java)
            (get.invoke(null, VIVO_VERSION_PROP, "") as? String) ?: ""
        } catch (e: Throwable) {
            ""
        }
    }
}
