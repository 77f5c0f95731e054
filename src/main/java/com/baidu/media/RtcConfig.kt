/*
 * Holds RTC session settings from a JSON response: room and heartbeat values, RTC credentials,
 * timeouts and stream encoding settings. parse runs the parent parse first, then reads data,
 * data.rtc and data.rtc.streaming_config, each only if present, so a missing object leaves that
 * whole group at its initial values.
 */
package com.baidu.media

import org.json.JSONObject

class RtcConfig(
    val ak: String,
    val businessToken: String,
    val agentId: String
) : ApiResponse3() {

    var roomName: String? = null
    var heartbeatInterval: Long = 0
    /**
     * RTC 业务字段
     */
    var appId: String? = null
    var uid: Long? = null
    var token: String? = null
    var anchorUid: Long? = null

    /**
     * 业务组件的RTC超时配置
     */
    var timeoutJoin = 5
    var timeoutDhLeave = 10
    var timeoutNetDc = 10
    var durationReport = 60

    var timeoutQFinish = -1
    var timeoutStreaming = 5
    /**
     * Starts at -1, but parse sets 200 when an rtc object lacks interval_reply_time; it stays -1
     * only when rtc is absent.
     */
    var intervalReplyTime = -1

    var width = 720
    var height = 1280
    var fps = 15
    var gopFpsSize = 30
    var minKbps = 1000
    var maxKbps = 1200

    var audioFrequency = 16000


    override fun parse(jsonObject: JSONObject) {
        super.parse(jsonObject)
        jsonObject.optJSONObject("data")?.let { data ->
            roomName = data.optString("room_name")
            heartbeatInterval = data.optLong("heartbeat_intval").toLong()

            // Read from data itself, so this updates even without an rtc object.
            durationReport = data.optInt("duration_report", DEFAULT_DURATION_REPORT)

            data.optJSONObject("rtc")?.let { rtc ->
                appId = rtc.optString("app_id")
                // optLong yields 0 for a missing key, so uid and anchorUid become 0, not null,
                // once rtc exists.
                uid = rtc.optLong("uid")
                token = rtc.optString("token")
                anchorUid = rtc.optLong("anchor_uid")

                timeoutJoin = rtc.optInt("timeout_join", DEFAULT_TIMEOUT_JOIN)
                timeoutDhLeave = rtc.optInt("timeout_dh_leave", DEFAULT_TIMEOUT_DH_LEAVE)
                timeoutNetDc = rtc.optInt("timeout_net_dc", DEFAULT_TIMEOUT_NET_DC)
                // Falls back to -1 when the key is missing, the same as the field's initial value.
                timeoutQFinish = rtc.optInt("timeout_q_finish", -1)
                timeoutStreaming = rtc.optInt("timeout_streaming", DEFAULT_TIMEOUT_STREAMING)
                intervalReplyTime = rtc.optInt("interval_reply_time", DEFAULT_INTERVAL_REPLY_TIME)

                rtc.optJSONObject("streaming_config")?.let { streamConfig ->
                    width = streamConfig.optInt("width", 720)
                    height = streamConfig.optInt("height", 1280)
                    fps = streamConfig.optInt("fps", 15)
                    gopFpsSize = streamConfig.optInt("gop_fps_size", 30)
                    minKbps = streamConfig.optInt("min_kbps", 1000)
                    maxKbps = streamConfig.optInt("max_kbps", 1200)

                    audioFrequency = streamConfig.optInt("audio_frequency", 16000)
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_DURATION_REPORT = 60
        private const val DEFAULT_TIMEOUT_JOIN = 5
        private const val DEFAULT_TIMEOUT_DH_LEAVE = 10
        private const val DEFAULT_TIMEOUT_NET_DC = 10
        private const val DEFAULT_TIMEOUT_STREAMING = 5
        private const val DEFAULT_INTERVAL_REPLY_TIME = 200
    }
}
