/*
 * Builds JSON reports about a live player session and sends each through DigitalRoomApi.reportLog.
 * Every public report method starts from buildCommonParams, adds its own fields, then passes a
 * fixed source tag to sendReport. sendReport wraps the fields under "data" next to "from" and
 * hands the text to the API with ak, businessToken, roomName and agentId from the config, or empty
 * strings when the config is null. Any Exception while building or sending is dropped, so
 * reporting never throws to the caller.
 */
package com.baidu.media

import com.baidu.digitalhuman.entry.DigitalConstants
import com.baidu.digitalhuman.entry.DigitalRuntime
import org.json.JSONObject

object LivePlayerReporter {
    
    /**
     * Successful responses are ignored, and failures reach only the debug log.
     */
    class ReportCallback : DataCallback<ApiResponse3?> {
        override fun onDataLoaded(data: ApiResponse3?) {
        }

        override fun onError(error: ErrorInfo?) {
            logReport("上报失败: ${error?.errorType}, ${error?.errno}, ${error?.errorMsg}")
        }

    }

    /**
     * Writes under the DigitalReportManager tag, and only when DigitalRuntime reports debug mode.
     */
    private fun logReport(content: String?) {
        DigitalRuntime.run {
            if (isDebugMode()) {
                log("DigitalReportManager", content)
            }
        }
    }

    private fun buildCommonParams(config: RtcConfig?): JSONObject {
        // org.json removes a key whose value is null, so a null config or null field leaves that
        // key out.
        return JSONObject().apply {
            put("room_name", config?.roomName)
            put("agent_id", config?.agentId)
            put("ak", config?.ak)
        }
    }

    private fun sendReport(config: RtcConfig?, source: String, data: JSONObject) {
        val content = JSONObject().apply {
            putOpt("from", source)
            put("data", data)
            // This runs inside apply after both puts, so toString() here already serializes "from"
            // and "data"; moving it earlier would send a partial body.
            DigitalRoomApi.reportLog(
                config?.ak ?: "",
                config?.businessToken ?: "",
                config?.roomName ?: "",
                config?.agentId ?: "",
                toString(), ReportCallback()
            )
        }
        // Logs the same body after the request has been handed to the API.
        logReport(content.toString())
    }

    /**
     * duration上报
     */
    fun reportDuration(config: RtcConfig?, reportType: Int, duration: Long) {
        // The catch is empty, so an Exception here is lost without any log.
        try {
            val data = buildCommonParams(config).apply {
                put("duration", duration)
                put("reportType", reportType)
            }
            sendReport(config, "bld_live_player_duration", data)
        } catch (e: Exception) {
        }
    }

    /**
     * 上报首帧时延
     */
    fun reportLaunch(
        config: RtcConfig?,
        coreValue: Long = -1,
        fetchStart: Long = -1,
        fetchFinish: Long = -1,
        loginTimestamp: Long = -1,
        loginCost: Long = -1,
        firstFrameArrivedCost: Long = -1,
        firstFrameRenderCost: Long = -1,
        errorCode: Int = 0,
        errorType: DigitalConstants.ErrorType? = null,
        subErrorCode: Int = 0,
        subErrorType: DigitalConstants.SubErrorType? = null,
        errorMsg: String? = ""
    ) {
        try {
            val data = buildCommonParams(config).apply {
                put("core_value", coreValue)

                // Fetch timing goes in only for a valid window: fetchStart 1000 and fetchFinish
                // 1250 add a request_fetch_cost of 250, while the -1 defaults add none of the
                // three keys.
                if (fetchStart > 0 && fetchFinish > fetchStart) {
                    put("request_fetch_start_timestamp", fetchStart)
                    put("request_fetch_finish_timestamp", fetchFinish)
                    put("request_fetch_cost", fetchFinish - fetchStart)
                }

                // These timings are always sent, as -1 when the caller gave no value.
                put("request_login_timestamp", loginTimestamp)
                put("login_cost", loginCost)
                put("first_frame_arrived_cost", firstFrameArrivedCost)
                put("first_frame_render_cost", firstFrameRenderCost)
                // Error and sub-error types go in only when non-null, while their codes are always
                // sent, 0 by default.
                errorType?.let { put("error_type", it.value) }
                put("error_code", errorCode)
                subErrorType?.let { put("sub_error_type", it.value) }
                put("sub_error_code", subErrorCode)
                put("error_msg", errorMsg)
            }
            sendReport(config, "bld_live_player_launch", data)
        } catch (e: Exception) {
        }
    }

    fun reportError(
        config: RtcConfig?,
        errorType: DigitalConstants.ErrorType? = null,
        errorCode: Int = 0,
        subErrorCode: Int = 0,
        subErrorType: DigitalConstants.SubErrorType? = null,
        errMsg: String,
        fatal: Boolean = true
    ) {
        try {
            val data = buildCommonParams(config).apply {
                put("error_msg", errMsg)
                errorType?.let { put("error_type", it.value) }
                put("error_code", errorCode)
                subErrorType?.let { put("sub_error_type", it.value) }
                put("sub_error_code", subErrorCode)
                // The boolean is sent as 1 or 0 and defaults to 1.
                put("fatal_error", if (fatal) 1 else 0)
            }
            sendReport(config, "bld_live_player_error", data)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the stuck duration as given, with no range check.
     */
    fun reportStuck(config: RtcConfig?, stuckDuration: Long) {
        try {
            val data = buildCommonParams(config).apply {
                put("stuck_duration", stuckDuration)
            }
            sendReport(config, "bld_live_player_stuck", data)
        } catch (e: Exception) {
        }
    }

    /**
     * Keys besides question_id are camelCase, unlike the snake_case keys of the other reports.
     */
    fun reportReply(config: RtcConfig?, coreValue: Long, ttsCost: Long, sendVisCost: Long, questionId: String) {
        try {
            val data = buildCommonParams(config).apply {
                put("question_id", questionId)
                put("coreValue", coreValue)
                put("ttsCost", ttsCost)
                put("sendVisCost", sendVisCost)
            }
            sendReport(config, "bld_live_player_reply", data)
        } catch (e: Exception) {
        }
    }
}
