/*
 * Builds tracking events and reads fields out of a KeyInfo's flowPond JSON. statNlog adds shared
 * KeyInfo fields to the caller's key/value pairs, including flowPond URL-encoded in query-string
 * form. The query-string form comes from the JSON form, which replaceFlowPondJsonString fills in
 * through FlowPondConvertor. Both forms are cached on the KeyInfo, so later calls reuse them. The
 * single-field getters read through getValueFromJsonByKey and fall back to an empty string, or 0
 * for handleScheme, when the key is missing or the JSON can't be parsed.
 */
package com.dradenor.imp.util

import com.baidu.homework.common.statistics.StatisticsBase
import com.google.gson.JsonParser
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.router.ImpRouter
import java.net.URLEncoder

object ImpStaticsUtils {
    /**
     * This is the Robust patch hook that every method below passes to PatchProxy first. When the
     * hook covers a method, that method returns the patched result instead of running its own
     * body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /*打点，附带KeyInfo中的公共参数*/
    fun statNlog(name: String, mKeyInfo: KeyInfo?, vararg params: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(name,mKeyInfo, params), this, changeQuickRedirect, false, 52444, arrayOf<Class<*>?>(String::class.java,KeyInfo::class.java, Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }

        // The shared pairs are added after the caller's own, so params must have an even length,
        // alternating key and value, or every later key will be paired with the wrong value.
        val paramsMutableList = mutableListOf<String?>(*params)
        paramsMutableList.add("pageId")
        // The string template turns a null mKeyInfo into the text "null". The actId, lastfrom and
        // sessionId entries below are added as real null entries instead.
        paramsMutableList.add("${mKeyInfo?.pageId}")
        paramsMutableList.add("actId")
        paramsMutableList.add(mKeyInfo?.actId)
        paramsMutableList.add("flowPond")
        // Building this value may also fill the cached JSON and query-string fields on mKeyInfo as
        // a side effect.
        paramsMutableList.add(flowPondQueryString(mKeyInfo))
        paramsMutableList.add("lastfrom")
        paramsMutableList.add(mKeyInfo?.lastFrom)
        paramsMutableList.add("sessionId")
        paramsMutableList.add(mKeyInfo?.sessionId)
        paramsMutableList.add("sourceType")
        // sourceType is fixed to "1" for every event sent through this method.
        paramsMutableList.add("1")
        StatisticsBase.onNlogStatEvent(name, 100, *paramsMutableList.toTypedArray() )
    }

    /*从flowPond获取pvid 用于cube*/
    fun getCubePvidFromFlowPond(mKeyInfo: KeyInfo?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(mKeyInfo), this, changeQuickRedirect, false, 52452, arrayOf<Class<*>?>(KeyInfo::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // A null KeyInfo or flowPond falls back to empty text, and a missing pvid gives an empty
        // string, never null.
        return getValueFromJsonByKey(mKeyInfo?.flowPond ?:"" ,"pvid")?:""
    }

    /*从flowPond获取pvid 用于cube*/
    fun getCubePvidFromFlowPond(flowPond: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(flowPond), this, changeQuickRedirect, false, 52453, arrayOf<Class<*>?>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // This is the same pvid lookup as the KeyInfo overload, for callers that hold only the raw
        // flowPond text.
        return getValueFromJsonByKey(flowPond ?: "","pvid")?:""
    }

    /*从flowPond中获取gradeid*/
    fun getGradeidFromFlowPond(flowPond: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(flowPond), this, changeQuickRedirect, false, 52455, arrayOf<Class<*>?>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        return getValueFromJsonByKey(flowPond ?: "","gradeid")?:""
    }


    /*从flowPond中获取handleScheme 是否处理跳转*/
    fun getHandleSchemeFromFlowPond(flowPond: String?): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(flowPond), this, changeQuickRedirect, false, 52456, arrayOf<Class<*>?>(String::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // A JSON number and a JSON string both become the text "1" after lookup, so
        // {"handleScheme":1} and {"handleScheme":"1"} both give 1. Any other value, or no key at
        // all, gives 0.
        return if ((getValueFromJsonByKey(flowPond ?: "","handleScheme")?:"") == "1") 1 else 0
    }

    /*从flowPond中获取psid*/
    fun getPrepsidFromFlowPond(mKeyInfo: KeyInfo?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(mKeyInfo), this, changeQuickRedirect, false, 52454, arrayOf<Class<*>?>(KeyInfo::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return getValueFromJsonByKey(mKeyInfo?.flowPond ?: "","psid")?:""
    }

    /*从vip flowPond中获取pvid*/
    fun getPvidFromVipFlowPond(mKeyInfo: KeyInfo?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(mKeyInfo), this, changeQuickRedirect, false, 52451, arrayOf<Class<*>?>(KeyInfo::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The vip pvid is read from the guideUniqid key, not from pvid.
        return getValueFromJsonByKey(mKeyInfo?.flowPond ?: "","guideUniqid")?:""
    }

    /*从flowPond中获取skuid*/
    fun getSkuIdFromFlowPond(mKeyInfo: KeyInfo?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(mKeyInfo), this, changeQuickRedirect, false, 52450, arrayOf<Class<*>?>(KeyInfo::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return getValueFromJsonByKey(mKeyInfo?.flowPond ?: "","skuid")?:""
    }

    fun flowPondJson(mKeyInfo: KeyInfo?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(mKeyInfo), this, changeQuickRedirect, false, 52446, arrayOf<Class<*>?>(KeyInfo::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Any failure falls back to the raw flowPond, unencoded. A null replaced string also ends
        // up there, because URLEncoder.encode throws on null.
        return try {
            val replacedString = replaceFlowPondJsonString(mKeyInfo)

            val encodedString = URLEncoder.encode(replacedString, "utf-8")
            encodedString
        } catch (ex: Throwable) {
            impLog("flowPondJson: ex ->$ex")
            mKeyInfo?.flowPond ?: ""
        }
    }

    fun flowPondQueryString(mKeyInfo: KeyInfo?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(mKeyInfo), this, changeQuickRedirect, false, 52447, arrayOf<Class<*>?>(KeyInfo::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // This is the same encode-or-fall-back path as flowPondJson, applied to the cached
        // query-string form.
        return try {
            val replacedString = replaceFlowPondQueryString(mKeyInfo)

            val encodedString = URLEncoder.encode(replacedString, "utf-8")
            encodedString
        } catch (ex: Throwable) {
            impLog("flowPondQueryString: ex ->$ex")
            mKeyInfo?.flowPond ?: ""
        }
    }


    fun replaceFlowPondJsonString(mKeyInfo: KeyInfo?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(mKeyInfo), this, changeQuickRedirect, false, 52449, arrayOf<Class<*>?>(KeyInfo::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // A non-empty cached value is returned as it is. Later changes to sessionId, actId, pageId
        // or flowPond on the same KeyInfo are therefore not reflected while the cache holds text.
        if (!mKeyInfo?.flowPondJsonString.isNullOrEmpty()) {
            return mKeyInfo?.flowPondJsonString
        }
        val oldFlowPond = mKeyInfo?.flowPond ?: ""
        val replacedString = try {
            val sessionId = mKeyInfo?.sessionId ?: ""
            val actId = mKeyInfo?.actId ?: ""
            // FlowPondConvertor rewrites values in the flowPond JSON using a map built from
            // sessionId, actId and pageId. Any exception keeps the original flowPond unchanged.
            val tmpString = FlowPondConvertor.replaceJsonValues(
                oldFlowPond,
                FlowPondConvertor.createReplaceMap(sessionId, actId, "${mKeyInfo?.pageId}")
            )
            tmpString
        } catch (ex: Throwable) {
            impLog("replaceFlowPondJsonString: ex ->$ex")
            oldFlowPond
        }
        // With a null mKeyInfo nothing is stored, so every call recomputes. An empty result is
        // stored but still fails the non-empty check on the next call.
        mKeyInfo?.flowPondJsonString = replacedString
        return replacedString
    }


    private fun replaceFlowPondQueryString(mKeyInfo: KeyInfo?): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(mKeyInfo), this, changeQuickRedirect, false, 52448, arrayOf<Class<*>?>(KeyInfo::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        if (!mKeyInfo?.flowPondQueryString.isNullOrEmpty()) {
            return mKeyInfo?.flowPondQueryString
        }
        val oldFlowPond = mKeyInfo?.flowPond ?: ""
        val replacedString = try {
            // The query-string form is derived from the JSON form, so one call here can fill both
            // caches.
            val queryString = replaceFlowPondJsonString(mKeyInfo)
            val tmpString = FlowPondConvertor.convertJsonToQueryString(queryString ?: "")
            tmpString
        } catch (ex: Throwable) {
            impLog("replaceFlowPondQueryString: ex ->$ex")
            oldFlowPond
        }
        mKeyInfo?.flowPondQueryString = replacedString
        return replacedString
    }

    /*通过string的key值替换flowPond中的对应参数*/
    fun replaceFlowPondParam(
        jsonString: String?,
        key: String,
        replaceString: String
    ): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(jsonString,key, replaceString), this, changeQuickRedirect, false, 52458, arrayOf<Class<*>?>(String::class.java,String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        try {
            val jsonElement = JsonParser.parseString(jsonString)

            if (jsonElement.isJsonObject) {
                val jsonObject = jsonElement.asJsonObject

                // Only an existing top-level key is replaced, and the new value is always a JSON
                // string. For example, {"a":1,"b":2} with key "a" and "3" becomes {"b":2,"a":"3"},
                // because the re-added key is serialized after the others.
                if (jsonObject.has(key)) {
                    // 删除原来的键值对
                    jsonObject.remove(key)
                    // 添加新的键值对
                    jsonObject.addProperty(key, replaceString)
                    return jsonObject.toString()
                }
            }
        } catch (e: Throwable) {
            // 如果解析过程中出现异常，打印异常信息
            e.printStackTrace()
            impLog("ex is $e")
        }
        impLog("replaceFlowPondParam failed!!!")
        // A missing key, non-object JSON or a parse failure all return the input unchanged.
        return jsonString
    }

    fun loginState(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 52445, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Login state is encoded as "1" when logged in and "2" otherwise.
        return if(ImpRouter.isLogin()) "1" else "2"
    }

    // 用于从JSON字符串中获取指定key的值
    private fun getValueFromJsonByKey(jsonString: String, key: String): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(jsonString,key), this, changeQuickRedirect, false, 52457, arrayOf<Class<*>?>(String::class.java,String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        try {
            val jsonElement = JsonParser.parseString(jsonString)

            if(jsonElement.isJsonObject){
                val jsonObject = jsonElement.asJsonObject

                if(jsonObject.has(key)){
                    // toString gives the value's JSON text, and trim removes the quotes around a
                    // string. So "abc" becomes abc and the number 12 becomes "12". A JSON null
                    // becomes "null", and nested objects or arrays come back as JSON text.
                    return (jsonObject.get(key).toString()).trim('"')
                }
            }
        } catch (e: Throwable) {
            // 如果解析过程中出现异常，打印异常信息
            e.printStackTrace()
            impLog("ex is $e");
        }
        // null means the key is absent, the text is not a JSON object, or parsing failed.
        return null
    }

}
