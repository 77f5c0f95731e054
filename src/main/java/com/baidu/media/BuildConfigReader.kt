/*
 * Reads a public static field of the app's generated BuildConfig class by reflection. The package
 * name comes from the AppInfo5 service, or from the application context when the service or its
 * name is null. PatchProxy gets the first chance to supply the result, here with this as receiver
 * and the static flag false.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.tools.AppContext

object BuildConfigReader {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getBuildConfigField(fieldName: String): Any? {
        val proxy = PatchProxy.proxy(arrayOf(fieldName),
                this, changeQuickRedirect, false, 31301,
                arrayOf(String::class.java),
                Any::class.java)

        if (proxy.isSupported) {

            return proxy.result

        }

        try {
            // Falls back to the application context's package when the service gives none.
            val appInfo5Util = ServiceHelper.getService(AppInfo5::class.java)
            val className = appInfo5Util?.getPackageName() ?:
                    AppContext.getContext().packageName
            // For example, the package com.example.app with fieldName DEBUG loads
            // com.example.app.BuildConfig and reads its DEBUG field.
            val classType = Class.forName("$className.BuildConfig")
            val declaredField = classType.getField(fieldName)
            return declaredField.get(null)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {

            e.printStackTrace()
        } catch (e: IllegalAccessException) {

            e.printStackTrace()
        } catch (e: IndexOutOfBoundsException) {

            e.printStackTrace()
        }

        // Reached only after one of the four caught exceptions prints its stack trace; any other
        // exception propagates to the caller.
        return ""
    }
}
