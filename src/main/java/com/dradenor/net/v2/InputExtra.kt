/*
 * Wraps an InputBase, exposes its request settings and parses the query string of the final URL
 * into a map. collectUrlParam stores the text after the first '?', getParams splits that text into
 * keys and values, and the lazy queryMap caches the result for getSign and signMap. The URL must
 * therefore be collected before either of those is first called.
 */
package com.dradenor.net.v2

import android.text.TextUtils

import androidx.annotation.VisibleForTesting

import com.baidu.homework.common.net.NetController
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.net.model.v1.common.InputConfigHelper
import com.baidu.homework.common.utils.TextUtil

/**
 * 汇总该请求的信息容器
 */
open class InputExtra(val input: InputBase) {
    companion object {
        private const val SIGN_TIME_KEY = "kakorrhaphiophobia"
        private const val SIGN_KEY = "sign"
        /**
         * Returned by getSign when the query has no sign entry or that entry is empty.
         */
        private const val DEFAULT_SIGN_VALUE = "unknown"
    }
    val isForceMethod = input.__forceMethod
    var paramString: String = ""
        private set

    /**
     * Computed once, on first read, from paramString as it stands at that moment; later
     * collectUrlParam calls do not change it, and NONE means there is no locking across threads.
     */
    private val queryMap: Map<String, String> by lazy(LazyThreadSafetyMode.NONE) {
        getParams()
    }


    /**
     * Keeps everything after the first '?', fragment included, so "h/p?a=1&b=2#x" stores
     * "a=1&b=2#x"; a URL with no '?' leaves the previous value in place.
     */
    fun collectUrlParam(url: String) {
        val queryIndex = url.indexOf("?")
        if (queryIndex != -1) {
            paramString = url.substring(queryIndex + 1)
        }
    }

    fun getJsonBody(): String {
        return input.__jsonBody
    }

    fun getExtHeaders(): Map<String, String>? {
        return input.extHeaders
    }

    fun getMethod(): Int {
        return input.__method
    }

    @VisibleForTesting
    fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        if (!TextUtil.isEmpty(paramString)) {
            // Any '#' fragment is cut off before the split.
            val end = paramString.indexOf("#")
            val contentString = if (end >= 0) {
                paramString.substring(0, end)
            } else {
                paramString
            }
            if (!TextUtil.isEmpty(contentString)) {
                val paramArray = contentString.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                paramArray.forEach { param ->
                    if (param.indexOf("=") > 0) {
                        // Trailing empty pieces are dropped, so "a=" yields ["a"] and an empty
                        // value, while "a=b=c" keeps only "b".
                        val bodyParam = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (bodyParam.isNotEmpty()) {
                            // Keys that NetController reports as forbidden are left out of the
                            // map.
                            if (NetController.isForbiddenKey(bodyParam[0])) {
                                return@forEach
                            }
                            if (bodyParam.size >= 2) {
                                // Values are stored without URL decoding, and a repeated key keeps
                                // its last value.
                                params[bodyParam[0]] = bodyParam[1]
                            } else {
                                params[bodyParam[0]] = ""
                            }
                        }
                    }
                }
            }
        }
        return params
    }

    fun getSign(): String {
        val sign = queryMap[SIGN_KEY] ?: DEFAULT_SIGN_VALUE
        return if (TextUtils.isEmpty(sign)) DEFAULT_SIGN_VALUE else sign
    }

    fun isPostJson(): Boolean {
        return this.input.isPostJson
    }

    fun getDeserializeClassOrEmptyClass(): Class<*> {
        val aClass = input.__aClass
        // Falls back to EmptyInputClass when the input names no class to deserialize into.
        return aClass ?: EmptyInputClass::class.java
    }

    fun getConfigHelper(): InputConfigHelper {
        return input.configHelper
    }

    /**
     * Gives a one-entry map with the SIGN_TIME_KEY value when the query holds that key, even if
     * the value is empty, and otherwise an empty map.
     */
    fun signMap(): Map<String, String> {
        return if (!queryMap.containsKey(SIGN_TIME_KEY)) {
            mapOf()
        } else {
            mapOf(SIGN_TIME_KEY to queryMap[SIGN_TIME_KEY]!!)
        }
    }
}
