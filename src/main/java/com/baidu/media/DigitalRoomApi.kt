/*
 * Client for the room service. Each public call puts its form fields into an insertion-ordered map
 * and hands them to sendRequest with a URL built from the API host and a ValueCodec for that call.
 * In every codec, decode turns a successful, non-empty JSON body into a model and yields null
 * otherwise, and encode sends the network info and a model through validateResponse to choose
 * between onError and onDataLoaded. Only pingRoom leaves maxRetry at sendRequest's default; the
 * other calls pass 1.
 */
package com.baidu.media

import com.baidu.digitalhuman.entry.DigitalConstants
import org.json.JSONObject

object DigitalRoomApi {

    /**
     * The host is read once when this object is initialized, so a later change to the host from
     * ApiHostProvider does not reach these URLs.
     */
    private val fetchUrl: String = ApiHostProvider.getApiHost() + "/dh/sdk/room/fetch"

    private val quitUrl: String = ApiHostProvider.getApiHost() + "/dh/sdk/room/quit"

    private val pingUrl: String = ApiHostProvider.getApiHost() + "/dh/sdk/room/ping"

    private val logUrl: String = ApiHostProvider.getApiHost() + "/dh/sdk/room/log"

    private val interruptUrl: String = ApiHostProvider.getApiHost() + "/dh/sdk/room/interrupt"

    /**
     * A null agentId or data is sent as an empty string, not omitted, so the request always
     * carries all three keys.
     */
    fun reportLog(ak: String, token: String, roomName: String, agentId: String?,
                  data: String?, callback: DataCallback<ApiResponse3?>) {
        val params = LinkedHashMap<String, String>()
        params["room_name"] = roomName
        params["agent_id"] = agentId ?: ""
        params["data"] = data ?: ""
        sendRequest(
            ak = ak, token = token,
            targetUrl = logUrl,
            query = null,
            params = params,
            callback = ReportLogCallback(callback),
            maxRetry = 1,
        )
    }

    /**
     * Unlike the other calls, ak also goes into the form body; type is fixed at "1", and the ids
     * are sent as decimal strings, so 42L becomes "42".
     */
    fun submitAnswer(ak: String, roomName: String, token: String, questionId: Long,
                     answerId: Long, callback: DataCallback<ApiResponse3?>) {
        val params = LinkedHashMap<String, String>()
        params["room_name"] = roomName
        params["ak"] = ak
        params["type"] = "1"
        params["question_id"] = questionId.toString()
        params["answer_id"] = answerId.toString()
        sendRequest(
            ak = ak,  token = token,
            targetUrl = interruptUrl,
            query = null,
            params = params,
            callback = SubmitAnswerCallback(callback),
            maxRetry = 1,
        )
    }

    /**
     * Sends only room_name; the outcome reaches callback through QuitRoomCallback.
     */
    fun quitRoom(
        ak: String,
        token: String,
        roomName: String,
        callback: DataCallback<ApiResponse3?>,
    ) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["room_name"] = roomName
        sendRequest(
            ak = ak,
            token = token,
            targetUrl = quitUrl,
            query = null,
            params = params,
            callback = QuitRoomCallback(callback),
            maxRetry = 1,
        )
    }

    /**
     * The start time is taken before the request is sent and passed into FetchRoomCallback, which
     * stores it on the parsed config next to the time decode runs.
     */
    fun fetchRoom(
        ak: String,
        agentId: String,
        token: String,
        backgroundImgUrl: String?,
        startInfo: String?,
        bizExt: String?,
        callback: DataCallback<CloudConfig2?>,
    ) {
        val startTime = System.currentTimeMillis()
        val params = LinkedHashMap<String, String>()
        params["agent_id"] = agentId
        // Null optional fields become empty strings, so all four keys are always present.
        params["background_img_url"] = backgroundImgUrl ?:""
        params["start_info"] = startInfo ?:""
        params["biz_ext"] = bizExt ?:""
        sendRequest(
            ak = ak,
            token = token,
            targetUrl = fetchUrl,
            query = null,
            params = params,
            callback = FetchRoomCallback(
                ak = ak,
                token = token,
                agentId = agentId,
                timestamp = startTime,
                callback = callback
            ),
            maxRetry = 1,
        )
    }

    /**
     * This is the only call that leaves maxRetry unset, so the retry count comes from
     * sendRequest's default.
     */
    fun pingRoom(ak: String, token: String, roomName: String, callback: DataCallback<LiveRoomStatus2?>) {
        val params = LinkedHashMap<String, String>()
        params["room_name"] = roomName
        sendRequest(
            ak = ak, token = token,
            targetUrl = pingUrl,
            query = null,
            params = params,
            callback = PingCallback(callback),
        )
    }

    /**
     * The checks run in a fixed order and the first failure wins: missing info, nonzero
     * resultCode, unsuccessful HTTP status, missing model, then the model's error flag; null means
     * success. For example, info with resultCode 0 and isSuccess true, plus a model with hasError
     * set, errno 5, logId "abc" and message "busy", yields REQUEST_SERVER_ERROR with code 5 and
     * text "abc, busy".
     */
    private fun validateResponse(info: ResponseInfo?, t: ApiResponse3?): ErrorInfo? {
        // 请求网络
        if (info == null) {
            return ErrorInfo(DigitalConstants.SubErrorType.REQUEST_NET_EXCEPTION,
             -10, "接口请求未知异常")
        }
        // 请求网络
        if (info.resultCode != 0) {
            return ErrorInfo(DigitalConstants.SubErrorType.REQUEST_NET_EXCEPTION,
                info.resultCode, info.message)
        }
        // HTTP状态
        if (!info.isSuccess) {
            return ErrorInfo(DigitalConstants.SubErrorType.REQUEST_HTTP_ERROR,
                info.statusCode, info.message)
        }
        // A null model after a successful status gets the same -10 unknown-error code as missing
        // info.
        if (t == null) {
            return ErrorInfo(DigitalConstants.SubErrorType.REQUEST_NET_EXCEPTION,
            -10, "接口请求未知异常")
        }
        if (t.hasError) {
            return ErrorInfo(DigitalConstants.SubErrorType.REQUEST_SERVER_ERROR,
                t.errno, t.logId + ", " + t.message)
        }
        return null
    }

    /**
     * Codec for reportLog; PingCallback, QuitRoomCallback and SubmitAnswerCallback repeat the same
     * decode and encode steps, differing only in the model they build or the extra fields they
     * set.
     */
    class ReportLogCallback(
        private val callback: DataCallback<ApiResponse3?>,
    ) :
        ValueCodec<ApiResponse3> {
        override fun decode(info: ResponseInfo?): ApiResponse3? {
            // An unsuccessful response yields no model, and encode's validateResponse then reports
            // it from info alone.
            if (info == null || !info.isSuccess) {
                return null
            }
            val jsonStr = info.body
            if (jsonStr == null || StringUtils.isEmpty(jsonStr)) {
                return null
            }
            // Any exception while parsing, including invalid JSON, is swallowed and null is
            // returned, so no parse detail reaches the callback.
            try {
                val response = ApiResponse3()
                response.parse(JSONObject(info.body ?: ""))
                return response
            } catch (ignored: Exception) {
            }
            return null
        }

        override fun encode(info: ResponseInfo?, data: ApiResponse3?,
                            headers: Map<String, String>?) {
            val error: ErrorInfo? = validateResponse(info, data)
            // When error is null, validateResponse has already ruled out a null model, so exactly
            // one of onError or onDataLoaded fires per call.
            if (error != null) {
                callback.onError(error)
            } else if (data != null) {
                callback.onDataLoaded(data)
            }
        }
    }

    /**
     * Same steps as ReportLogCallback but builds a LiveRoomStatus2 for pingRoom.
     */
    class PingCallback(
        private val callback: DataCallback<LiveRoomStatus2?>,
    ) :
        ValueCodec<LiveRoomStatus2> {
        override fun decode(info: ResponseInfo?): LiveRoomStatus2? {
            if (info == null || !info.isSuccess) {
                return null
            }
            val jsonStr = info.body
            if (jsonStr == null || StringUtils.isEmpty(jsonStr)) {
                return null
            }
            try {
                val status = LiveRoomStatus2()
                status.parse(JSONObject(info.body ?: ""))
                return status
            } catch (ignored: Exception) {
            }
            return null
        }

        override fun encode(
            info: ResponseInfo?,
            data: LiveRoomStatus2?,
            headers: Map<String, String>?,
        ) {
            val error: ErrorInfo? = validateResponse(info, data)
            if (error != null) {
                callback.onError(error)
            } else if (data != null) {
                callback.onDataLoaded(data)
            }
        }
    }

    /**
     * Keeps ak, token and agentId to build the CloudConfig2, plus the request start time from
     * fetchRoom.
     */
    class FetchRoomCallback(
        private val ak: String,
        private val token: String,
        private val agentId: String,
        private val timestamp: Long,
        private val callback: DataCallback<CloudConfig2?>,
    ) : ValueCodec<CloudConfig2> {
        override fun decode(
            info: ResponseInfo?) : CloudConfig2? {
            if (info == null || !info.isSuccess) {
                return null
            }
            val jsonStr = info.body
            if (jsonStr == null || StringUtils.isEmpty(jsonStr)) {
                return null
            }
            try {
                val config = CloudConfig2(ak, token, agentId)
                config.parse(JSONObject(info.body ?: ""))
                // Both stamps come from the local clock, so fetchTime minus startTime is the local
                // time until decode ran; a start of 1000 and a parse at 1350 give 350 ms.
                config.startTime = timestamp
                config.fetchTime = System.currentTimeMillis() // 本地时间
                return config
            } catch (ignored: Exception) {
            }
            return null
        }

        override fun encode(info: ResponseInfo?, data: CloudConfig2?,
                            headers: Map<String, String>?) {
            val error: ErrorInfo? = validateResponse(info, data)
            if (error != null) {
                callback.onError(error)
            } else if (data != null) {
                callback.onDataLoaded(data)
            }
        }
    }

    /**
     * Codec for quitRoom, with the same steps as ReportLogCallback.
     */
    class QuitRoomCallback(
        private val callback: DataCallback<ApiResponse3?>,
    ) : ValueCodec<ApiResponse3> {
        override fun decode(info: ResponseInfo?) : ApiResponse3? {
            if (info == null || !info.isSuccess) {
                return null
            }
            val jsonStr = info.body
            if (jsonStr == null || StringUtils.isEmpty(jsonStr)) {
                return null
            }
            try {
                val response = ApiResponse3()
                response.parse(JSONObject(info.body ?: ""))
                return response
            } catch (ignored: Exception) {
            }
            return null
        }

        override fun encode(
            info: ResponseInfo?,
            data: ApiResponse3?,
            headers: Map<String, String>?,
        ) {
            val error: ErrorInfo? = validateResponse(info, data)
            if (error != null) {
                callback.onError(error)
            } else if (data != null) {
                callback.onDataLoaded(data)
            }
        }
    }

    /**
     * Codec for submitAnswer, with the same steps as ReportLogCallback.
     */
    class SubmitAnswerCallback(
        private val callback: DataCallback<ApiResponse3?>,
    ) : ValueCodec<ApiResponse3> {
        override fun decode(info: ResponseInfo?): ApiResponse3? {
            if (info == null || !info.isSuccess) {
                return null
            }
            val jsonStr = info.body
            if (jsonStr == null || StringUtils.isEmpty(jsonStr)) {
                return null
            }
            try {
                val response = ApiResponse3()
                response.parse(JSONObject(info.body ?: ""))
                return response
            } catch (ignored: Exception) {
            }
            return null
        }

        override fun encode(
            info: ResponseInfo?,
            data: ApiResponse3?,
            headers: Map<String, String>?,
        ) {
            val error: ErrorInfo? = validateResponse(info, data)
            if (error != null) {
                callback.onError(error)
            } else if (data != null) {
                callback.onDataLoaded(data)
            }
        }
    }
}
