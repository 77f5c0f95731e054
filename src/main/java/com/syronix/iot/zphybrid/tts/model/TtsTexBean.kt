/*
 * Request body for a TTS service, holding the text, a numeric language that defaults to 3, and an
 * optional map of extra fields. equals, hashCode and toString are written out so that each can
 * first be answered through PatchProxy with the companion's changeQuickRedirect. When the proxy
 * result is not supported, each falls back to ordinary field-by-field logic over the same three
 * properties.
 */
package com.syronix.iot.zphybrid.tts.model

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 统一格式请求TTS服务
 */
@Keep
data class TtsTexBean(
    val text: String = "",
    val language: Int = 3,
    val extra: Map<String, Any>? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0),
            this, com.syronix.iot.zphybrid.tts.model.TtsTexBean.Companion.changeQuickRedirect,
            false, 41224, arrayOfNulls<Class<*>>(0),
            Int::class.javaPrimitiveType)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        } else {
            // Combines the fields as 31*h + next. For example, text "a" (hash 97), language 3 and
            // a null extra give 31*97+3 = 3010, then 31*3010+0 = 93310.
            var result = text.hashCode()
            result = 31 * result + language
            result = 31 * result + (extra?.hashCode() ?: 0)
            return result
        }
    }

    override fun equals(other: Any?): Boolean {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this,
            com.syronix.iot.zphybrid.tts.model.TtsTexBean.Companion.changeQuickRedirect,
            false, 41225, arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        } else {
            // Compares the same three fields that hashCode uses, so equal beans hash alike; extra
            // is compared by map equality, and two null maps count as equal.
            if (this === other) return true
            if (other !is TtsTexBean) return false

            if (text != other.text) return false
            if (language != other.language) return false
            if (extra != other.extra) return false

            return true
        }
    }

    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), this,
            com.syronix.iot.zphybrid.tts.model.TtsTexBean.Companion.changeQuickRedirect, false,
            41223, arrayOfNulls<Class<*>>(0),
            String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        } else {
            return "TtsTexBean(text=$text, language=$language, extra=$extra)"
        }
    }
}
