package com.dradenor.imp.util

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dradenor.imp.ext.impLog

/**
 * @Description    flowPond转化为query格式
 */
object FlowPondConvertor {

    /**
     * 将 JSON 字符串转换为 Query String
     *
     * @param jsonString 输入的 JSON 字符串
     * @return 转换后的 Query String
     */
    fun convertJsonToQueryString(jsonString: String): String {
        // 解析 JSON 字符串
        val jsonObject = JsonParser.parseString(jsonString).asJsonObject

        // 转换为 Query String 格式
        return jsonObject.entrySet().joinToString("&") { entry ->
            "${entry.key}=${entry.value.asString}"
        }
    }


    /**
     * 生成需要替换的 Map
     *
     * @param cubeSessionId cubeSessionId 的值
     * @param actId         fcid 与 actId 的值
     * @return 包含替换的键值对的 Map
     */
    fun createReplaceMap(cubeSessionId: String, actId: String, lastpageid: String): Map<String, Any> {
        "cubeSessionId:${cubeSessionId},actId:${actId},lastpageid:${lastpageid}".impLog()
        // fcid and actId both take actId. mofangActType is a Number, so replaceJsonValues writes
        // it as a JSON number.
        return mapOf(
            "cubeSessionId" to cubeSessionId,
            "fcid" to actId,
            "actId" to actId,
            "mofangActType" to 4,
            "marketType" to "CUBE",
            "lastpageid" to lastpageid
        )
    }


    /**
     * 替换 JSON 中的指定键值对
     *
     * @param jsonString   JSON 字符串
     * @param replacements 需要更新的键值对，例如 {"id": "newValue", "act_id": "newValue"}
     * @return 更新后的 JSON 字符串
     */
    fun replaceJsonValues(jsonString: String, replacements: Map<String, Any>): String {
        // 解析 JSON 字符串
        val jsonObject = JsonParser.parseString(jsonString).asJsonObject

        // 批量更新键值对
        replacements.forEach { (key, value) ->
            if (jsonObject.has(key)) {
                // Only keys already in the JSON are replaced, never added. Each type uses its own
                // addProperty, so numbers and booleans stay JSON primitives. Any other value is
                // written as its toString().
                when (value) {
                    is String -> jsonObject.addProperty(key, value)
                    is Number -> jsonObject.addProperty(key, value)
                    is Boolean -> jsonObject.addProperty(key, value)
                    is Char -> jsonObject.addProperty(key, value)
                    else -> jsonObject.addProperty(key, value.toString())
                }
            }
        }

        // 转换回 JSON 字符串
        return Gson().toJson(jsonObject)
    }
}
