/*
 * Holds the common fields of a JSON API reply and fills them from a JSONObject; subclasses may
 * override parse.
 */
package com.baidu.media

import org.json.JSONObject

open class ApiResponse3 {
    var errno: Int = -1
        private set

    val hasError: Boolean
        get() = errno != 0

    var logId: String? = null
    var message: String? = null
    var timestamp: Long = 0
    var elapsed: Long = 0

    open fun parse(jsonObject: JSONObject) {
        errno = jsonObject.optInt("errno")
        logId = jsonObject.optString("logid")
        // hasError reads the errno set just above, so a missing errno (optInt gives 0) counts as
        // success and keeps the plain errmsg.
        message = if (hasError) {
            "logId: " + logId + ", errmsg: " + jsonObject.optString("errmsg")
        } else {
            jsonObject.optString("errmsg")
        }
    }
}
