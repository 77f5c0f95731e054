/*
 * Callback that gets a JSONObject and may throw JSONException while reading it.
 */
package com.baidu.media

import org.json.JSONException
import org.json.JSONObject

interface JsonCallback {
    @Throws(JSONException::class)
    fun handleJson(params: JSONObject)
}
