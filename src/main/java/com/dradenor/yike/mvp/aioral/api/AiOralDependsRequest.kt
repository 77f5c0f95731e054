/*
 * Defines the request input and response model for the after-class depends endpoint. The input
 * sends caller-supplied query pairs both as its params map and in its string form. A response may
 * carry its fields nested under data or at the top level. effectiveData folds both shapes into one
 * Data view and prefers the nested object.
 */
package com.dradenor.yike.mvp.aioral.api

import androidx.annotation.Keep
import com.baidu.media.ApiHost
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil

import java.io.Serializable

/**
 * interactme.interact.afterclass.depends 请求与响应模型。
 */
@Keep
class AiOralDependsRequest : Serializable {

    /**
     * The constructor is private, so instances are created only through buildInput in the
     * companion.
     */
    class Input private constructor(private val queryParams: Map<String, String>) : InputBase() {
        init {
            __aClass = AiOralDependsRequest::class.java
            __url = URL
            __pid = ""
            __method = 1
        }

        /**
         * Each query pair is copied into a fresh map, so callers mutating the returned map do not
         * affect queryParams.
         */
        override fun getParams(): MutableMap<String, Any> = HashMap<String, Any>().apply {
            queryParams.forEach { (key, value) -> put(key, value) }
        }

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(ApiHost.encrypt(__pid))
            builder.append(URL)
            builder.append("?")
            // The separator is added before every entry but the first, following the map's
            // iteration order: {a=1, b=2} gives "?a=1&b=2". Keys are written as is, only values
            // are encoded, and an empty map leaves a trailing "?".
            queryParams.entries.forEachIndexed { index, entry ->
                if (index > 0) {
                    builder.append("&")
                }
                builder.append(entry.key)
                builder.append("=")
                builder.append(TextUtil.encode(entry.value))
            }
            return builder.toString()
        }

        companion object {
            const val URL = "/interactme/interact/afterclass/depends"

            fun buildInput(queryParams: Map<String, String>): Input = Input(queryParams)
        }
    }

    @Keep
    class Data : Serializable {
        var oralData: OralData? = null
        var softwarePackageList: List<ResourcePackage> = emptyList()
        var resourcePackageList: List<ResourcePackage> = emptyList()
    }

    var data: Data? = null
    var oralData: OralData? = null
    var softwarePackageList: List<ResourcePackage> = emptyList()
    var resourcePackageList: List<ResourcePackage> = emptyList()

    fun effectiveData(): Data? {
        // A nested data object wins even when top-level fields are also set.
        data?.let { return it }
        // Null only when both lists are empty and oralData is null. Otherwise the top-level fields
        // are wrapped, e.g. only oralData set yields a Data whose lists are empty.
        if (softwarePackageList.isEmpty() && resourcePackageList.isEmpty() && oralData == null) {
            return null
        }
        // The new Data holds the same list and oralData references as this response.
        return Data().also {
            it.softwarePackageList = softwarePackageList
            it.resourcePackageList = resourcePackageList
            it.oralData = oralData
        }
    }

    @Keep
    class OralData : Serializable {
        var studentName: String? = null
        var reportUrl: String? = null
        var resourcePackage: ResourcePackage? = null
    }

    @Keep
    class ResourcePackage : Serializable {
        var tid: Long? = null
        /**
         * Defaults to 0 when the response omits the field.
         */
        var sourceType: Int = 0
        var digest: String? = null
        var pkgName: String? = null
        var url: String? = null
        var resourceSize: Long? = null
        var h5AppVersion: String? = null
        var cdnUrlList: List<CdnUrl>? = null
    }

    @Keep
    class CdnUrl : Serializable {
        var url: String? = null
    }
}
