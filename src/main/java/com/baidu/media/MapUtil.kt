package com.baidu.media

import org.json.JSONObject

/**
 * Map helpers for page parameters.
 */
object MapUtil {
    /**
     * The JSON object's top-level entries as strings (nested objects and arrays as their JSON
     * text; a JSON null as "null"), in the object's key order.
     */
    @JvmStatic
    fun toStringMap(json: JSONObject): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            map[key] = json.opt(key).toString()
        }
        return map
    }
}
