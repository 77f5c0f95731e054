/*
 * Helpers for schema URLs. appendQueryParam joins a raw key=value pair onto a URL string.
 * openSchemaUrl unpacks a target URL from the JSON in a "param" query value and starts it with
 * ACTION_VIEW, but only when that target is marked external.
 */
package com.baidu.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import java.net.URLEncoder
import org.json.JSONObject

class UrlSchemaHelper {
    companion object {
        fun appendQueryParam(url: String, key: String, value: String): String {
            // No encoding is applied, and an empty key or value returns the URL unchanged.
            // Example: ("a?b=1", "k", "v") gives "a?b=1&k=v", and ("a", "k", "v") gives "a?k=v".
            return if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (url.contains("?")) {
                    url + "&" + key + "=" + value

                } else {
                    url + "?" + key + "=" + value
                }

            } else {
                url
            }
        }

        fun openSchemaUrl(url: String, activity: Activity): Boolean {
            val uri = Uri.parse(url)
            // A missing param becomes an empty string, which JSONObject rejects, so that case
            // reaches the catch below and returns false.
            val param = uri.getQueryParameter("param") ?: ""
            var schemaUrl: String
            var ext: String
            try {
                val paramJo = JSONObject(param)
                schemaUrl = paramJo.optString("schemaUrl")
                val schemaUri = Uri.parse(schemaUrl)
                val isExternal = schemaUri.getQueryParameter("external") == "1"
                // Only targets whose own query has external=1 go on, and anything else returns
                // false without starting an Activity.
                if (!isExternal) {
                    return false
                }

                paramJo.remove("schemaUrl")
                ext = URLEncoder.encode(paramJo.toString(), "UTF-8")

            } catch (e: Exception) {
                Logger3.error("iot_vm_LearningPlan TaskUtil", "", e)
                return false
            }

            val uri1 = Uri.parse(schemaUrl)
            val builder = Uri.Builder()
            // Keeps scheme, authority, path and each distinct query name with its first value,
            // then adds ext built from the other JSON fields. A fragment is not kept.
            builder.scheme(uri1.scheme).authority(uri1.authority).path(uri1.path)
            for (key in uri1.queryParameterNames) {
                builder.appendQueryParameter(key, uri1.getQueryParameter(key))
            }
            builder.appendQueryParameter("ext", ext)

            // 跳转第三方
            try {
                val intent = Intent(Intent.ACTION_VIEW, builder.build())
                activity.startActivity(intent)
            } catch (e: Exception) {
                Logger3.error("iot_vm_LearningPlan TaskUtil", "", e)
            }

            // True means a launch was tried, since a failed startActivity is only logged.
            return true
        }
    }
}
