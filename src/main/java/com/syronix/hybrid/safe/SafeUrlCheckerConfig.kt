/*
 * Holds the settings for the safe-URL check: an enable switch, an API URL, a host whitelist and a
 * block page URL. From the block page URL, getEmptyUrl builds an address with two query flags.
 * Instances come only from Builder or from DEFAULT, whose fields keep their initial values.
 * Builder writes straight into one config object, which build hands back. Every setter, and
 * getEmptyUrl, first defers to PatchProxy.
 */
package com.syronix.hybrid.safe

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.hybrid.util.ThrowableUtil
import java.util.Locale

class SafeUrlCheckerConfig private constructor() {

    internal var customSafeHostWhiteList: Array<String>? = null
        private set

    /**
     * Unlike the other fields, this one has a public setter, so the flag can still be flipped
     * after build. DEFAULT starts with it false.
     */
    var isEnable = false

    internal var apiUrl = ""
        private set

    /**
     * Written only by setBlockPageUrl and read only by getEmptyUrl.
     */
    private var emptyUrl = ""

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val DEFAULT = SafeUrlCheckerConfig()
    }

    class Builder {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * build returns this same object without copying it. Setter calls made after build
         * therefore still change the returned config, and repeated build calls share one instance.
         */
        private val config = SafeUrlCheckerConfig()

        fun build(): SafeUrlCheckerConfig {
            return config
        }

        fun setApiUrl(apiUrl: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(apiUrl), this, changeQuickRedirect, false, 26117, arrayOf<Class<*>>(
                    String::class.java), Builder::class.java)
            if (result.isSupported) {
                return (result.result as Builder)
            } else {
                config.apiUrl = apiUrl
                return this
            }
        }

        fun setBlockPageUrl(blockPageUrl: String): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(blockPageUrl), this, changeQuickRedirect, false, 26120, arrayOf<Class<*>>(
                    String::class.java), Builder::class.java)
            if (result.isSupported) {
                return (result.result as Builder)
            } else {
                config.emptyUrl = blockPageUrl
                return this
            }
        }

        fun setEnable(isEnable: Boolean): Builder {
            // The boolean goes into the proxy argument array as a byte, 1 or 0, while the type
            // list still declares a primitive boolean.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (isEnable) 1 else 0).toByte()), this, changeQuickRedirect, false, 26118, arrayOf<Class<*>>(
                    Boolean::class.javaPrimitiveType!!), Builder::class.java)
            if (result.isSupported) {
                return (result.result as Builder)
            } else {
                config.isEnable = isEnable
                return this
            }
        }

        fun setWhiteHostList(hostList: Array<String>): Builder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(hostList), this, changeQuickRedirect, false, 26119, arrayOf<Class<*>>(
                    Array<String>::class.java), Builder::class.java)
            if (result.isSupported) {
                return (result.result as Builder)
            } else {
                // The array is stored by reference, so later edits to the caller's array show up
                // in the config.
                config.customSafeHostWhiteList = hostList
                return this
            }
        }
    }

    fun getEmptyUrl(isShowClose: Boolean, hyActBan: Boolean): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>((if (isShowClose) 1 else 0).toByte(), (if (hyActBan) 1 else 0).toByte()), this, changeQuickRedirect, false, 26116,
            arrayOf<Class<*>>(
                Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!), String::class.java)
        if (result.isSupported) {
            return (result.result as String)
        } else {
            var realEmptyUrl = emptyUrl
            // An empty block page URL is reported through ThrowableUtil. If that call returns, the
            // method goes on and yields only the query string, starting with "?".
            if (realEmptyUrl.isEmpty()) {
                ThrowableUtil.checkThrowOnQaOrDebug(
                    IllegalArgumentException("emptyUrl is empty, please set emptyUrl through Builder")
                )
            }
            // A trailing ? is added only when it is missing. For example, with isShowClose true
            // and hyActBan false, both "block" and "block?" become
            // "block?isShowClose=1&HyActBan=0".
            realEmptyUrl = if (!emptyUrl.endsWith("?")) "$realEmptyUrl?" else realEmptyUrl
            realEmptyUrl += String.format(
                Locale.US, "isShowClose=%s&HyActBan=%s",
                isShowClose.let {
                    if (isShowClose) {
                        "1"
                    } else {
                        "0"
                    }
                },
                hyActBan.let {
                    if (hyActBan) {
                        "1"
                    } else {
                        "0"
                    }
                }
            )
            return realEmptyUrl
        }
    }
}
