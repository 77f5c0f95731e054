/*
 * Reads and writes system properties by reflection on android.os.SystemProperties and logs each
 * access. Failures are logged and swallowed: get then returns an empty string, and set gives no
 * sign of failure.
 */
package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade

object SystemProperties2 {
    
    fun get(key: String): String {
        var str = ""
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val getMethod = clazz.getMethod("get", String::class.java)
            // The method is static, so the receiver passed to invoke is ignored.
            str = getMethod.invoke(clazz, key) as String

            LogFacade.logDebugTagged("SystemProUtils", "get key:$key value:$str")
        } catch (e: Exception) {
            LogFacade.logError("SystemProUtils", e)
        }

        return str
    }

    fun set(key: String, value: String) {
        try {
            var clazz = Class.forName("android.os.SystemProperties")
            val getMethod = clazz.getMethod("set", String::class.java, String::class.java)

            LogFacade.logDebugTagged("SystemProUtils", "set key:$key value:$value")

            // An exception thrown here, including a refused write, is caught below.
            getMethod.invoke(clazz, key, value)
        } catch (e: Exception) {
            LogFacade.logError("SystemProUtils", e)
        }
    }
}
