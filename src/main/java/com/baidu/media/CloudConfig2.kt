/*
 * Holds a cloud config response whose parse keeps the "data" object, from which getCloudInfo later
 * builds an RtcConfig out of its "cloud" member, copying this response's logId, elapsed and
 * timestamp. parse must run first, otherwise getCloudInfo returns null.
 */
package com.baidu.media

import org.json.JSONObject

class CloudConfig2(
    private val appKey: String,
    private val token: String,
    private val agentId: String
) : ApiResponse3() {
    private var dataJson: JSONObject? = null
    private var cloudInfo: RtcConfig? = null

    /** Local time (ms) the fetch request was started. */
    var startTime: Long = 0

    /** Local time (ms) the response had been parsed. */
    var fetchTime: Long = 0

    fun getCloudInfo(): RtcConfig? {
        // Once built, the config is cached and a later parse does not replace it; while "data" or
        // "cloud" is missing it stays null, so each call tries the lookup again.
        if (cloudInfo == null) {
            cloudInfo = dataJson?.optJSONObject("cloud")?.let { json ->
                RtcConfig(appKey, token, agentId).apply {
                    parse(json)
                    logId = this@CloudConfig2.logId
                    message = if (this.hasError) {
                        "logId: ${this@CloudConfig2.logId}, errmsg: ${json.optString("errmsg")}"
                    } else {
                        json.optString("errmsg")
                    }
                    elapsed = this@CloudConfig2.elapsed
                    timestamp = this@CloudConfig2.timestamp
                }
            } ?: run {
                null
            }

        }
        return cloudInfo
    }

    override fun parse(jsonObject: JSONObject) {
        super.parse(jsonObject)
        dataJson = jsonObject.optJSONObject("data")
    }

}
