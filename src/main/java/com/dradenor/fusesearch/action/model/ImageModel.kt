/*
 * Wraps a result code, a message and a Base64Path payload. code defaults to -1 and message has a
 * fixed default, so callers must supply only data. As in the other models, toString, hashCode and
 * equals defer to PatchProxy before running their own bodies.
 */
package com.dradenor.fusesearch.action.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class ImageModel(
    @JvmField
    val code:Int = -1,

    @JvmField
    val message:String = "读取图片失败",

    @JvmField
    val data:Base64Path
): INoProguard {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 48192, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "ImageModel: code:$code, message:$message,  data:$data"
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 48195, arrayOf(), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Gives 31*(31*code + message hash) + data hash, wrapping on Int overflow; with the
        // default code of -1 the first step starts from -31.
        var result = code
        result = 31 * result + message.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 48196, arrayOf(Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is ImageModel) return false

        if (code != other.code) return false
        if (message != other.message) return false
        // Base64Path does not override equals or hashCode, so this check and the data hash above
        // match only when both models hold the same Base64Path instance.
        if (data != other.data) return false

        return true
    }

}
