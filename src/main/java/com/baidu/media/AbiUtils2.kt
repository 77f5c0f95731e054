/*
 * Reports whether the current process is 64-bit, and lets an installed patch answer first through
 * changeQuickRedirect.
 */
package com.baidu.media

import android.os.Process
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object AbiUtils2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // JNI 各架构名称
    private val abiMap: HashMap<String, String> = hashMapOf<String,String>(
        "mips" to "mips",
        "mips64" to  "mips64",
        "x86" to  "x86",
        "x86_64" to  "x86_64",
        "arm64" to  "arm64-v8a"
    )


    fun is64Bit(): Boolean {
        // When the redirect supports this call, its result is cast to Boolean and returned instead
        // of asking the process.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5198, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return Process.is64Bit()
    }
}
