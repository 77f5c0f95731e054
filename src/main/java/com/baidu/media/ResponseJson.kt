/*
 * Builds JSON with an integer code plus a data object filled from key-value pairs; a repeated key
 * keeps its last value.
 */
package com.baidu.media

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun buildJson(code: Int, vararg data: Pair2<String, Any>): JSONObject {
    val respJson = JSONObject()
    respJson.put("code", code)

    val dataJson = JSONObject()
    data.forEach { (key, value) ->
        dataJson.put(key, value)
    }
    respJson.put("data", dataJson)
    return respJson
}
