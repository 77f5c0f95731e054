/*
 * Manages one interactive streaming session through an HTTP session-manager service and a
 * WebSocket command channel. The session calls (newSession, newSessionByAsset, statSession,
 * pollStatSession, startSession, closeSession and the list calls) each sign a URL with
 * getSignatureUrl, post a JSON body through HttpApi, parse the reply into ResponseData with Gson,
 * and keep sessionId, playStreamAddr and the stream credentials on the instance. Once a sessionId
 * exists, createWebSocket opens the command channel and starts a 45 s heartbeat. The send and
 * drive methods push JSON commands over that socket and record currentDriveType, streamReq and
 * streamSeq, which stop() reads to build a matching interrupt. A failed heartbeat clears the
 * connection flags and invokes the callback set with setOnNeedReconnect, and destroy sets
 * isDestroyed, which ends any poll thread, then closes the socket.
 */
package com.tencent.virtualman.apaas

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.virtualman.VirtualmanParams
import com.tencent.virtualman.data.AssetVirtualmanParams
import com.tencent.virtualman.data.ProtocolOption
import com.tencent.virtualman.data.ResponseData
import com.tencent.virtualman.data.SendAudioParams
import com.tencent.virtualman.data.SendStreamTextParams
import com.tencent.virtualman.data.SendTextParams
import com.tencent.virtualman.data.TextDriveParams
import com.tencent.virtualman.data.VirtualmanProjectParams
import com.tencent.virtualman.net.HttpApi
import com.tencent.virtualman.net.WsApi
import com.tencent.virtualman.net.WsListener
import com.tencent.virtualman.utils.Base64Utils
import com.tencent.virtualman.utils.CommonUtils
import com.dradenor.privacy.PrivateApisAsmAdapter
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Instant
import java.util.Base64
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * params is read only while the instance is built, into envParams and the fields below, so later
 * changes to that object are not seen here.
 */
class Stream(context: Context, params: VirtualmanParams) {
    private val TAG = "vhsdk-apaas"
    /**
     * Only the application context is kept, so an Activity context passed in is not retained by
     * this object.
     */
    private val mContext = context.applicationContext
    /**
     * Null until createWebSocket and again after closeWebSocket. Every send method checks
     * ws?.mWebSocket first, and with no socket it logs and returns false.
     */
    @Volatile
    private var ws: WsApi? = null

    /**
     * Invoked on the heartbeat Timer thread when a beat fails or throws. closeWebSocket clears it,
     * so reconnectWebSocket saves it and restores it around that call.
     */
    @Volatile
    private var onNeedReconnect: (() -> Unit)? = null

    /**
     * Nothing in this class sets it back to false. pollStatSession checks it before and after each
     * request and then stops without calling its callback.
     */
    @Volatile
    private var isDestroyed = false  // 组件销毁标志

    /**
     * Read together with isWsConnected by isWebSocketConnected and by the guard in
     * reconnectWebSocket. closeWebSocket and a failed heartbeat clear both flags.
     */
    @Volatile
    var isWsConnecting = false

    @Volatile
    var isWsConnected = false

    /**
     * Copied into SmartActionEnabled on every text command (sendText, sendStreamText, textDrive)
     * at send time. sendAudio and the heartbeat do not carry it.
     */
    private var smartActionEnabled = false

    /**
     * Fixed at construction. virtualmanProjectId falls back to
     * virtualmanProjectParams.virtualmanProjectId when the direct value is empty, and to an empty
     * string when that is also absent.
     */
    private val envParams = mapOf(
        "streamApiUrl" to params.httpOrigin,
        "appkey" to params.appkey,
        "accesstoken" to params.accesstoken,
        "virtualmanProjectId" to params.virtualmanProjectId.ifEmpty { params.virtualmanProjectParams?.virtualmanProjectId.orEmpty() }
    )

    /**
     * Starts as the device's android_id. handleSessionResponse overwrites it with
     * protocolOption.clientUserId, or with "" when that is null, in external-app mode.
     */
    var userId: String? = PrivateApisAsmAdapter.androidId(mContext.contentResolver, "android_id")
    /**
     * api.post returns the body synchronously, so every session call below blocks its calling
     * thread. handleSessionResponse and pollStatSession read an empty string as a failed request.
     */
    private val api = HttpApi(mContext)
    /**
     * A cancelled java.util.Timer can never schedule again, so createWebSocket replaces this
     * object on each successful connect. closeSession and closeWebSocket cancel it.
     */
    private var timer = Timer()

    /**
     * Status from the last createsession or statsession reply. Of its values, only 1 (ready) and 3
     * (keep polling) are branched on. It is nullable because statSession and pollStatSession copy
     * the reply's SessionStatus as it is.
     */
    @Volatile
    var streamStatus: Int? = 0

    /**
     * Set and persisted by handleSessionResponse on success, and cleared by a successful
     * closeSession. It is the default sid for the session calls and is put into every WebSocket
     * command.
     */
    @Volatile
    var sessionId = ""

    /**
     * playStreamAddr and the room, app id and credential fields below are outputs of
     * handleSessionResponse. A successful reply that is neither in external-app mode nor carries
     * an address leaves the credential fields at their previous values.
     */
    var playStreamAddr = ""
    /**
     * Only one of trtcRoomId and trtcStrRoomId is written from playStreamAddr.
     * trtcAutoGenRoomIdType 0 fills the numeric one, and any other value fills the string one.
     */
    var trtcRoomId: Int? = null
    var trtcStrRoomId: String? = ""
    var trtcAutoGenRoomIdType: Int = 0
    var sdkAppId: Int = 0
    var userSig: String = ""
    var privateMapKey: String = ""
    var virtualManUserId: String = ""

    // 用于保存sessionId
    private val pref = mContext.getSharedPreferences("stream", Context.MODE_PRIVATE)

    //发送语音方式轮询中断请求用的reqid
    private var streamReq: String = ""

    // 会话状态：-1代表流无效（110014），需要新建会话
    @Volatile
    var sessionStatus: Int = 0

    // 用于发送语音方式轮询中断请求用的seq
    private val streamSeq = AtomicInteger(0)

    // 记录当前驱动方式，用于发送打断请求
    private var currentDriveType = ""

    // 多轮对话固定roundid
    private var chatRoundId: String = CommonUtils.getUUID()

    companion object {
        // One Gson instance shared by all Stream objects and built on first use. Gson is
        // thread-safe, so the poll thread and caller threads can both parse with it.
        private val gson by lazy { com.google.gson.Gson() }
    }

    /**
     * Builds a signed URL. The query pairs from searchStr, plus appkey and a Unix-seconds
     * timestamp, are sorted by key, joined as k=v with &, and signed with HMAC-SHA256 keyed by
     * accesstoken. The Base64 signature is URL-encoded and appended. Returns "" when the token is
     * missing or signing fails.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getSignatureUrl(path: String, searchStr: String = ""): String {
        var base_url = envParams["streamApiUrl"].toString()
        // With the default empty searchStr the URL ends in a bare "?", so splitQuery sees no pairs
        // and the map starts empty.
        var url = URL("$base_url$path?$searchStr")
        var signatureStr = ""
        var ret = ""
        // splitQuery hands back URL-decoded values, and they are joined again without re-encoding.
        // The signed text and the returned query therefore hold the same decoded form.
        val map = splitQuery(url)
        map["appkey"] = envParams["appkey"].toString()
        // Both branches give whole seconds since the epoch. The else branch reads
        // System.currentTimeMillis instead of java.time.Instant.
        if (Build.VERSION.SDK_INT >= 26) {
            map["timestamp"] = Instant.now().epochSecond.toString()
        } else {
            map["timestamp"] = (System.currentTimeMillis() / 1000L).toString()
        }

        // Keys are sorted so the signed text has a fixed order. With searchStr "requestid=abc",
        // appkey K and timestamp T it becomes "appkey=K&requestid=abc&timestamp=T" once the
        // leading "&" is cut.
        var keys_arr = map.keys.sorted()
        for (key in keys_arr) {
            signatureStr += "&${key}=${map[key]}"
        }

        // The token is checked only after the map is built. A null or empty accesstoken returns ""
        // before any signing is done.
        val token = envParams["accesstoken"]
        if (token.isNullOrEmpty()) {
            Log.e(TAG, "accesstoken is null or empty")
            return ""
        }

        if (signatureStr.isEmpty()) {
            Log.e(TAG, "signature string is empty")
            return ""
        }

        signatureStr = signatureStr.substring(1)  // 去掉开头的 "&"
        var keyByte = token.toByteArray()
        var valueByte = signatureStr.toByteArray()
        // Kotlin's toByteArray defaults to UTF-8, so both the key and the message are the UTF-8
        // bytes of the token and of the sorted query text.
        var crypto = HMAC.calcHmacSha256(keyByte, valueByte)
        if (crypto == null) {
            Log.e(TAG, "Failed to calculate signature")
            return ""
        }

        // java.util.Base64 is used on API 26 and above, and Base64Utils otherwise. URLEncoder then
        // escapes "+", "/" and "=" so the value survives as a single query parameter.
        if (Build.VERSION.SDK_INT >= 26) {
            var cryptoBase64Str  = Base64.getEncoder().encodeToString(crypto)
            val encoded = URLEncoder.encode(cryptoBase64Str, "utf-8")
            signatureStr += "&signature=$encoded"
        }
        else{
            val cryptoBase64Str: String = Base64Utils.encode(crypto)
            val encoded = URLEncoder.encode(cryptoBase64Str, "utf-8")
            signatureStr += "&signature=$encoded"
        }

        // The returned query is exactly the signed text, in sorted key order, followed by
        // &signature=.
        ret = "$base_url$path?$signatureStr"
        return ret
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun closeSession(sid: String = sessionId, callback: (Any) -> Unit = {}) {
        if (sid.isEmpty()) {
            callback.invoke("fail, sessionId is empty")
            return
        }

        try {
            val getSignatureUrlPath = "/v2/ivh/sessionmanager/sessionmanagerservice/closesession"
            val url = getSignatureUrl(getSignatureUrlPath)
            val params = """{"Header":{},"Payload":{"ReqId":"${CommonUtils.getUUID()}","SessionId":"${sid}"}}"""

            val jsonString = api.post(url, params)
            val jsonBody = gson.fromJson(jsonString, ResponseData::class.java)
            val code = jsonBody?.Header?.Code
            val message = jsonBody?.Header?.Message

            // Local state is cleared on success even when sid is not the current sessionId,
            // because the fields are reset unconditionally.
            if (code == 0) {
                // 关闭成功才清理状态
                streamStatus = 0
                playStreamAddr = ""
                sessionId = ""
                // Cancelling the timer stops heartbeats, but the WebSocket stays open until
                // closeWebSocket runs.
                timer.cancel()
                // apply() writes the preference asynchronously. The in-memory sessionId is already
                // cleared above.
                pref.edit().remove("sessionId").apply()
                callback.invoke("success")
            } else {
                callback.invoke("fail")
            }
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "closeSession JSON parsing failed: ${e.message}")
            callback.invoke("fail, JSON parsing error")
        } catch (e: Exception) {
            Log.e(TAG, "closeSession error: ${e.message}")
            callback.invoke("fail, ${e.message}")
        }
    }

    /**
     * Tears the channel down in order: close with normal-closure code 1000, drop the reference,
     * clear both flags, stop the timer, then clear onNeedReconnect. Errors from close and cancel
     * are logged and swallowed, so the fields are reset even when the socket has already failed.
     * sessionId is untouched, so a later createWebSocket reuses the same session.
     */
    fun closeWebSocket() {
        try {
            ws?.close(1000, "Actively close websocket")
        } catch (e: Exception) {
            Log.e(TAG, "closeWebSocket error: ${e.message}")
        }
        ws = null
        isWsConnecting = false
        isWsConnected = false
        try {
            // purge drops the cancelled task from the queue. The timer stays unusable until
            // createWebSocket replaces it.
            timer.cancel()
            timer.purge()
        } catch (e: Exception) {
            Log.e(TAG, "timer cancel error: ${e.message}")
        }
        // With the callback cleared, an explicit close requests no reconnect. reconnectWebSocket
        // puts the callback back itself.
        onNeedReconnect = null
    }

    /**
     * 销毁 Stream，断开 WebSocket 连接
     */
    fun destroy() {
        // 标记为已销毁，中断正在进行的轮询
        isDestroyed = true

        // 只断开 WebSocket 连接
        closeWebSocket()
    }


    @RequiresApi(Build.VERSION_CODES.O)
    fun createWebSocket(listener: WebSocketListener = WsListener()): Boolean {

        // The flag is raised before the URL is built, so reconnectWebSocket skips while this runs.
        // It is lowered here only when connect fails. After a success only closeWebSocket or a
        // failed heartbeat lowers it, so isWebSocketConnected keeps reporting true until then.
        isWsConnecting = true

        val getSignatureUrlPath = "/v2/ws/ivh/interactdriver/interactdriverservice/commandchannel"
        val url =
            getSignatureUrl(getSignatureUrlPath, "requestid=$sessionId")

        val wsApi = WsApi(mContext)
        ws = wsApi
        val wsResult = wsApi.connect(url, listener)
        if (!wsResult) {
            isWsConnecting = false
            return false
        }

        // 建立连接成功后初始化心跳
        // 先安全取消旧的 timer
        try {
            timer.cancel()
        } catch (e: Exception) {
            // 忽略已取消的 timer
        }
        // A cancelled Timer throws on schedule, so each connection gets a new Timer object.
        timer = Timer()
        // The task runs on the Timer's own thread, so sendHeartbeat, and any onNeedReconnect it
        // triggers, run off the caller's thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                sendHeartbeat()
            }
        }, 45_000, 45_000)

        return true
    }

    fun isWebSocketConnected(): Boolean {
        // True while a connect is in progress, or when the socket object exists and isWsConnected
        // is set. The comment in createWebSocket explains how long the first case keeps reporting
        // true.
        return isWsConnecting ||( ws != null && ws?.mWebSocket != null && isWsConnected)
    }


    @RequiresApi(Build.VERSION_CODES.O)
    fun listSessionOfProjectid(callback: (Any) -> Unit) {
        try {
            val getSignatureUrlPath = "/v2/ivh/sessionmanager/sessionmanagerservice/listsessionofprojectid"
            val url = getSignatureUrl(getSignatureUrlPath)
            val params = """{"Header":{},"Payload":{"ReqId":"${CommonUtils.getUUID()}","VirtualmanProjectId":"${envParams["virtualmanProjectId"].toString()}"}}"""

            val jsonString = api.post(url, params)
            val jsonBody = gson.fromJson(jsonString, ResponseData::class.java)
            if (jsonBody != null) {
                callback.invoke(jsonBody)
            } else {
                callback.invoke("fail, response data is null")
            }
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "listSessionOfProjectid JSON parsing failed: ${e.message}")
            callback.invoke("fail, JSON parsing error: ${e.message}")
        }
    }

    //List uin 所有session
    @RequiresApi(Build.VERSION_CODES.O)
    fun listSessionOfUin(callback: (Any) -> Unit) {
        try {
            val getSignatureUrlPath = "/v2/ivh/sessionmanager/sessionmanagerservice/listsessionofuin"
            val url = getSignatureUrl(getSignatureUrlPath)
            val params = """{"Header":{},"Payload":{"ReqId":"${CommonUtils.getUUID()}"}}"""

            val jsonString = api.post(url, params)
            val jsonBody = gson.fromJson(jsonString, ResponseData::class.java)
            if (jsonBody != null) {
                callback.invoke(jsonBody)
            } else {
                callback.invoke("fail, response data is null")
            }
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "listSessionOfUin JSON parsing failed: ${e.message}")
            callback.invoke("fail, JSON parsing error: ${e.message}")
        }
    }

    /**
     * 处理会话响应数据的公共方法
     * @param result HTTP 响应字符串
     * @param paramsUserId 用户ID（用于 TRTC 外部应用模式）
     * @param protocolOption 协议选项（包含 TRTC 相关配置）
     * @param callback 结果回调
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun handleSessionResponse(
        result: String,
        paramsUserId: String,
        protocolOption: ProtocolOption?,
        callback: (Any) -> Unit
    ) {
        // 空响应检查
        if (result.isEmpty()) {
            // An empty body ends processing here, before any field is changed.
            callback.invoke("Network request failed, please check your network connection")
            return
        }

        // JSON 解析
        val resp = try {
            // A JsonSyntaxException reports through callback and returns. An empty JSON body
            // parses to null and is handled by the check below.
            gson.fromJson(result, ResponseData::class.java)
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "JSON parsing failed: ${e.message}")
            callback.invoke("Response data parsing failed: ${e.message}")
            return
        }

        if (resp == null) {
            callback.invoke("Response data parsing failed")
            return
        }

        val code = resp.Header?.Code
        val message = resp.Header?.Message
        val reqId = resp.Payload?.ReqId

        // Only a zero Code changes state. streamStatus, playStreamAddr and sessionId are
        // overwritten from Payload, with null parts becoming 0 or "".
        if (code == 0) {
            // 成功：更新状态
            streamStatus = resp.Payload?.SessionStatus ?: 0
            playStreamAddr = resp.Payload?.PlayStreamAddr?.toString() ?: ""
            sessionId = resp.Payload?.SessionId?.toString() ?: ""
            // sessionId is stored even when the status check below then reports a failure.
            pref.edit().putString("sessionId", sessionId).apply()

            // TRTC 配置
            if (protocolOption?.trtcUseExternalApp == true) {
                // 使用外部应用的 UserSig
                userSig = protocolOption.clientUserSig ?: ""
                privateMapKey = protocolOption.clientPrivateMapKey ?: ""
                // A missing or non-numeric trtcAppId gives sdkAppId 0.
                sdkAppId = protocolOption.trtcAppId?.toIntOrNull() ?: 0
                userId = protocolOption.clientUserId ?: ""
                virtualManUserId = paramsUserId
                trtcAutoGenRoomIdType = protocolOption.trtcAutoGenRoomIdType ?: 0
                trtcRoomId = protocolOption.trtcRoomId
                trtcStrRoomId = protocolOption.trtcStrRoomId
            } else if (playStreamAddr.isNotEmpty()) {
                // 使用 playStreamAddr 中的 UserSig
                try {
                    val uri = Uri.parse(playStreamAddr)
                    userSig = uri.getQueryParameter("userSig") ?: ""
                    privateMapKey = uri.getQueryParameter("privateMapKey") ?: ""
                    sdkAppId = uri.getQueryParameter("appId")?.toIntOrNull() ?: 0
                    virtualManUserId = uri.getQueryParameter("virtualManUserId") ?: ""
                    trtcAutoGenRoomIdType = protocolOption?.trtcAutoGenRoomIdType ?: 0

                    // 根据 trtcAutoGenRoomIdType 解析 roomId
                    if (trtcAutoGenRoomIdType == 0) {
                        // A host that is not an integer gives trtcRoomId null. Whichever room
                        // field the type does not select keeps its old value.
                        trtcRoomId = uri.host?.toIntOrNull()
                    } else {
                        trtcStrRoomId = uri.host
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to parse playStreamAddr: ${e.message}")
                    callback.invoke("Failed to parse stream address: ${e.message}")
                    return
                }
            }

            // 会话状态检查
            when (streamStatus) {
                1 -> {
                    callback.invoke("success, sessionId: $sessionId")
                }
                3 -> {
                    pollStatSession(sessionId, callback)
                }
                else -> {
                    callback.invoke("Unexpected session status: $streamStatus, sessionId: $sessionId")
                }
            }
        } else {
            // A non-zero Code leaves every field untouched and passes code, message and ReqId to
            // callback.
            Log.d(TAG, "code: $code, message: $message, reqId: $reqId")
            callback.invoke("code: $code, message: $message, reqId: $reqId")
        }
    }

    /**
     * 创建新会话
     * @param params 会话创建参数 VirtualmanProjectParams
     * @param callback 结果回调
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun newSession(
        params: VirtualmanProjectParams,
        callback: (Any) -> Unit
    ) {
        // 参数校验：当 trtcUseExternalApp 为 true 时，userId 不能为空，且不能与 clientUserId 相同
        if (params.protocolOption?.trtcUseExternalApp == true) {
            // In external-app mode the request is refused before any network call when userId is
            // empty or equals clientUserId.
            if (params.userId.isEmpty()) {
                callback.invoke("Error: userId cannot be empty when trtcUseExternalApp is true")
                return
            }
            if (params.userId == params.protocolOption?.clientUserId) {
                callback.invoke("Error: userId cannot be the same as clientUserId when trtcUseExternalApp is true")
                return
            }
        }

        // createsession takes no extra query, so only appkey and timestamp are signed.
        val url = getSignatureUrl("/v2/ivh/sessionmanager/sessionmanagerservice/createsession", "")

        // 构建请求体
        val header = JSONObject()
        val payload = JSONObject()

        payload.put("ReqId", CommonUtils.getUUID())
        payload.put("VirtualmanProjectId", params.virtualmanProjectId)
        payload.put("Protocol", params.protocol)
        payload.put("UserId", params.userId)
        payload.put("DriverType", params.driverType)

        // ExtraInfo 参数
        params.extraInfo?.let {
            val extraInfo = JSONObject()
            // AlphaPadDisable is sent only when the alpha channel is on. Otherwise ExtraInfo
            // carries just AlphaChannelEnable=false.
            extraInfo.put("AlphaChannelEnable", it.alphaChannelEnable)
            if (it.alphaChannelEnable) {
                extraInfo.put("AlphaPadDisable", true)
            }
            payload.put("ExtraInfo", extraInfo)
        }

        // ProtocolOption 参数
        params.protocolOption?.let { protocolOption ->
            val protocolOptionJson = JSONObject()
            // Only non-null options are copied, so an options object with every field null still
            // sends an empty ProtocolOption. clientUserSig, clientPrivateMapKey and clientUserId
            // are not sent; handleSessionResponse reads them locally.
            protocolOption.trtcUseExternalApp?.let { protocolOptionJson.put("TrtcUseExternalApp", it) }
            protocolOption.trtcAppId?.let { protocolOptionJson.put("TrtcAppId", it) }
            protocolOption.trtcRoomId?.let { protocolOptionJson.put("TrtcRoomId", it) }
            protocolOption.trtcStrRoomId?.let { protocolOptionJson.put("TrtcStrRoomId", it) }
            protocolOption.trtcAutoGenRoomIdType?.let { protocolOptionJson.put("TrtcAutoGenRoomIdType", it) }
            protocolOption.trtcUserSig?.let { protocolOptionJson.put("TrtcUserSig", it) }
            protocolOption.trtcPrivateMapKey?.let { protocolOptionJson.put("TrtcPrivateMapKey", it) }
            payload.put("ProtocolOption", protocolOptionJson)
        }

        val requestJson = JSONObject()
        requestJson.put("Header", header)
        requestJson.put("Payload", payload)

        // 调用通用响应处理
        val result = api.post(url, requestJson.toString())
        // The POST above blocks the caller. All reply handling, including any polling, happens in
        // handleSessionResponse with this call's userId and options.
        handleSessionResponse(result, params.userId, params.protocolOption, callback)
    }

    /**
     * 用资产方式建立新的会话
     * @param params 会话创建参数 AssetVirtualmanParams
     * @param callback 结果回调
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun newSessionByAsset(
        params: AssetVirtualmanParams,
        callback: (Any) -> Unit
    ) {
        // 参数校验：当 trtcUseExternalApp 为 true 时，userId 不能为空，且不能与 clientUserId 相同
        if (params.protocolOption?.trtcUseExternalApp == true) {
            // Same external-app validation as newSession, checked before any request.
            if (params.userId.isEmpty()) {
                callback.invoke("Error: userId cannot be empty when trtcUseExternalApp is true")
                return
            }
            if (params.userId == params.protocolOption?.clientUserId) {
                callback.invoke("Error: userId cannot be the same as clientUserId when trtcUseExternalApp is true")
                return
            }
        }

        // Differs from newSession in its endpoint, in sending AssetVirtualmanKey instead of
        // VirtualmanProjectId, and in adding a fixed AnchorParam.
        val url = getSignatureUrl("/v2/ivh/sessionmanager/sessionmanagerservice/createsessionbyasset", "")

        // 构建请求体
        val header = JSONObject()
        val payload = JSONObject()

        payload.put("ReqId", CommonUtils.getUUID())
        payload.put("AssetVirtualmanKey", params.assetVirtualmanKey)
        payload.put("Protocol", params.protocol)
        payload.put("UserId", params.userId)
        payload.put("DriverType", params.driverType)

        // AnchorParam 参数
        val anchorParam = JSONObject()
        // Always true for asset sessions. No parameter of this method changes it.
        anchorParam.put("SilenceActionDisabled", true)
        payload.put("AnchorParam", anchorParam)

        // ExtraInfo 参数
        params.extraInfo?.let {
            val extraInfo = JSONObject()
            extraInfo.put("AlphaChannelEnable", it.alphaChannelEnable)
            if (it.alphaChannelEnable) {
                extraInfo.put("AlphaPadDisable", true)
            }
            payload.put("ExtraInfo", extraInfo)
        }

        // ProtocolOption 参数
        params.protocolOption?.let { protocolOption ->
            val protocolOptionJson = JSONObject()
            protocolOption.trtcUseExternalApp?.let { protocolOptionJson.put("TrtcUseExternalApp", it) }
            protocolOption.trtcAppId?.let { protocolOptionJson.put("TrtcAppId", it) }
            protocolOption.trtcRoomId?.let { protocolOptionJson.put("TrtcRoomId", it) }
            protocolOption.trtcStrRoomId?.let { protocolOptionJson.put("TrtcStrRoomId", it) }
            protocolOption.trtcAutoGenRoomIdType?.let { protocolOptionJson.put("TrtcAutoGenRoomIdType", it) }
            protocolOption.trtcUserSig?.let { protocolOptionJson.put("TrtcUserSig", it) }
            protocolOption.trtcPrivateMapKey?.let { protocolOptionJson.put("TrtcPrivateMapKey", it) }
            payload.put("ProtocolOption", protocolOptionJson)
        }

        val requestJson = JSONObject()
        requestJson.put("Header", header)
        requestJson.put("Payload", payload)

        // 调用通用响应处理
        val result = api.post(url, requestJson.toString())
        // The reply goes through the same handling as newSession, including polling when the
        // status is 3.
        handleSessionResponse(result, params.userId, params.protocolOption, callback)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun statSession(sid: String = sessionId, callback: (ResponseData) -> Unit = {}) {
        if (sid.isEmpty() || sid.length <= 0) {
            callback.invoke(ResponseData())
            return
        }

        val getSignatureUrlPath = "/v2/ivh/sessionmanager/sessionmanagerservice/statsession"
        val url = getSignatureUrl(getSignatureUrlPath)
        val params = """{"Header":{},"Payload":{"ReqId":"${CommonUtils.getUUID()}","SessionId":"${sid}"}}"""

        val jsonString = api.post(url, params)

        try {
            val jsonBody = gson.fromJson(jsonString, ResponseData::class.java)
            val code = jsonBody?.Header?.Code
            streamStatus = jsonBody?.Payload?.SessionStatus

            if (code == 0 && jsonBody != null) {
                callback.invoke(jsonBody)
            } else {
                callback.invoke(ResponseData())
            }
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "statSession JSON parsing failed: ${e.message}")
            callback.invoke(ResponseData())
        }
    }


    @RequiresApi(Build.VERSION_CODES.O)
    fun startSession():Boolean {
        try {
            val getSignatureUrlPath = "/v2/ivh/sessionmanager/sessionmanagerservice/startsession"
            val url = getSignatureUrl(getSignatureUrlPath)
            val params = """{"Header":{},"Payload":{"ReqId":"${CommonUtils.getUUID()}","SessionId":"${sessionId}"}}"""

            val jsonString = api.post(url, params)
            val jsonBody = gson.fromJson(jsonString, ResponseData::class.java)
            val code = jsonBody?.Header?.Code
            val message = jsonBody?.Header?.Message

            if (code == 0) {
                // 会话有效
                sessionStatus = 1
                return true
            } else if (code == 110014) {
                // 流无效
                //需要调用方新建会话，之后play 新的流
                Log.w(TAG, "startSession failed: stream invalid (110014)")
                // While this stays -1, sendHeartbeat skips every beat. A later startSession that
                // gets another result resets it.
                sessionStatus = -1
                return false
            } else {
                Log.w(TAG, "startSession failed: code=$code, message=$message")
                sessionStatus = 0
                return false
            }
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "startSession JSON parsing failed: ${e.message}")
            sessionStatus = 0
            return false
        } catch (e: Exception) {
            Log.e(TAG, "startSession failed: ${e.message}")
            sessionStatus = 0
            return false
        }
    }


    @RequiresApi(Build.VERSION_CODES.O)
    fun pollStatSession(sid: String = sessionId, callback: (Any) -> Unit = {}) {
        Log.d(TAG, "pollStatSession: started, sid=$sid, isDestroyed=$isDestroyed")
        // A local captured by the thread, so each call has its own budget of 50. Logged attempt
        // numbers are 50 - retries, so the first request logs 1/50.
        var retries = 50
        Thread {
            while (retries > 0 && !isDestroyed) {
                retries--
                val getSignatureUrlPath = "/v2/ivh/sessionmanager/sessionmanagerservice/statsession"
                val url = getSignatureUrl(getSignatureUrlPath)
                val params =
                    """{"Header":{},"Payload":{"ReqId":"${CommonUtils.getUUID()}","SessionId":"${sid}"}}"""
                val jsonString = api.post(url, params)
                // 再次验证组件是否已销毁
                if (isDestroyed) {
                    Log.d(TAG, "pollStatSession: Stream destroyed, stopping poll")
                    return@Thread
                }
                // 空响应验证
                if (jsonString.isEmpty()) {
                    Log.w(TAG, "pollStatSession: network error, retry ${50 - retries}/50")
                    try {
                        Thread.sleep(200)
                    } catch (e: InterruptedException) {
                        // An interrupt during the sleep ends the thread without calling callback.
                        return@Thread
                    }
                    continue
                }

                val jsonBody = try {
                    gson.fromJson(jsonString, ResponseData::class.java)
                } catch (e: JsonSyntaxException) {
                    Log.e(TAG, "pollStatSession JSON parsing failed: ${e.message}")
                    callback.invoke("pollStatSession fail, JSON parsing error: ${e.message}")
                    return@Thread
                }

                val code = jsonBody?.Header?.Code
                val message = jsonBody?.Header?.Message
                val reqid = jsonBody?.Payload?.ReqId
                val sessionStatus = jsonBody?.Payload?.SessionStatus
                // streamStatus mirrors every polled reply, so other threads can read the latest
                // status while polling runs.
                streamStatus = sessionStatus


                if (code == 0) {
                    if (streamStatus == 1) {
                        Log.d(TAG, "pollStatSession: status=1, success! sessionId=$sid")
                        callback.invoke("success, sessionId: $sid")
                        return@Thread
                    } else if (streamStatus == 3) {
                        Log.d(TAG, "pollStatSession: status=3, retry ${50 - retries}/50, isDestroyed=$isDestroyed")
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            Log.d(TAG, "pollStatSession: interrupted during sleep")
                            return@Thread
                        }
                        continue
                    } else {
                        callback.invoke("pollStatSession fail, code: $code, message: $message, reqId: $reqid, sessionStatus: $streamStatus")
                        return@Thread
                    }
                } else {
                    callback.invoke("pollStatSession fail, code: $code, reqId: $reqid, message: $message")
                    return@Thread
                }
            }
            // The loop ends either by running out of retries or because of destroy. Only running
            // out reports to callback.
            if (isDestroyed) {
                Log.d(TAG, "pollStatSession: Stream destroyed during polling")
                return@Thread
            }
            callback.invoke("pollStatSession fail, max retries exceeded")
        }.start()
    }

    //播报文本
    fun sendText(text: String, isNewChat: Boolean = false, reqId: String = CommonUtils.getUUID()): Boolean? {
        // Returns the socket's send result. It is false when no socket exists or building the
        // message throws, and null if ws is cleared between the check and the send.
        var isSent: Boolean? = false
        // 记录当前驱动方式：SendText
        currentDriveType = "SEND_TEXT"

        //发送语音方式的参数
        streamReq = ""
        // Clears the stream request id and sequence left by sendStreamText or sendAudio. A later
        // stop() for SEND_TEXT uses a fresh UUID instead.
        streamSeq.set(0)

        //如果为新会话，刷新chatRoundId
        if (isNewChat) {
            // The new chatRoundId is used by this and every later sendText and textDrive until the
            // next isNewChat. Without it, all turns share one round id across the instance.
            chatRoundId = CommonUtils.getUUID()
        }

        try {
            if (ws?.mWebSocket != null) {
                val cmdData = JSONObject()
                cmdData.put("ChatRoundId", chatRoundId)
                cmdData.put("Text", text)
                cmdData.put("SmartActionEnabled", smartActionEnabled)

                val cmdPayload = JSONObject()
                cmdPayload.put("ReqId", reqId)  // 使用传入的 reqId
                cmdPayload.put("SessionId", sessionId)
                cmdPayload.put("Command", "SEND_TEXT")
                cmdPayload.put("Data", cmdData)

                // This local shadows the text parameter, which has already been copied into
                // cmdData.
                val text = JSONObject()
                text.put("Header", JSONObject())
                text.put("Payload", cmdPayload)
                isSent = ws?.mWebSocket?.send(text.toString())
            } else {
                Log.w(TAG, "sendText: WebSocket not initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "sendText error: ${e.message}")
            isSent = false
        }
        return isSent
    }

    /**
     * Same as sendText(String), but takes reqId and isNewChat from SendTextParams and adds
     * VideoSeiInfo.
     */
    fun sendText(params: SendTextParams): Boolean? {
        var isSent: Boolean? = false
        currentDriveType = "SEND_TEXT"

        //发送语音方式的参数
        streamReq = ""
        streamSeq.set(0)

        //如果为新会话，刷新chatRoundId
        if (params.isNewChat) {
            chatRoundId = CommonUtils.getUUID()
        }

        try {
            if (ws?.mWebSocket != null) {
                val cmdData = JSONObject()
                cmdData.put("ChatRoundId", chatRoundId)
                cmdData.put("Text", params.text)
                cmdData.put("SmartActionEnabled", smartActionEnabled)

                // 视频SEI透传信息（可选）
                if (params.videoSeiInfo != null && params.videoSeiInfo!!.isNotEmpty()) {
                    cmdData.put("VideoSeiInfo", params.videoSeiInfo)
                }

                val cmdPayload = JSONObject()
                cmdPayload.put("ReqId", params.reqId)
                cmdPayload.put("SessionId", sessionId)
                cmdPayload.put("Command", "SEND_TEXT")
                cmdPayload.put("Data", cmdData)

                val text = JSONObject()
                text.put("Header", JSONObject())
                text.put("Payload", cmdPayload)
                isSent = ws?.mWebSocket?.send(text.toString())
            } else {
                Log.w(TAG, "sendText: WebSocket not initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "sendText error: ${e.message}")
            isSent = false
        }
        return isSent
    }

    //发送语音方式 SendStreamText
    fun sendStreamText(params: SendStreamTextParams): Boolean? {
        // Unlike sendText, this never touches chatRoundId. Each chunk records its reqId and seq so
        // stop() can interrupt the same stream.
        var isSent: Boolean? = false
        //发送语音方式的参数
        streamReq = params.reqId
        // stop() later sends getAndIncrement of this value. After a chunk with seq 4, the
        // interrupt carries Seq 4 and the counter moves to 5.
        streamSeq.set(params.seq)
        // 记录当前驱动方式：SendStream
        currentDriveType = "SEND_STREAMTEXT"

        try {
            if (ws?.mWebSocket != null) {
                val cmdData = JSONObject()
                cmdData.put("Text", params.text)
                cmdData.put("Seq", params.seq)
                // 控制文本断句方式
                cmdData.put("IsFinal", params.isFinal)
                cmdData.put("IsSentence", params.isSentence)
                cmdData.put("IsInsertSentence", params.isInsertSentence)
                cmdData.put("SmartActionEnabled", smartActionEnabled)

                // 视频SEI透传信息（可选）
                if (params.videoSeiInfo != null && params.videoSeiInfo!!.isNotEmpty()) {
                    cmdData.put("VideoSeiInfo", params.videoSeiInfo)
                }

                val cmdPayload = JSONObject()
                cmdPayload.put("ReqId", params.reqId)
                cmdPayload.put("SessionId", sessionId)
                cmdPayload.put("Command", "SEND_STREAMTEXT")
                cmdPayload.put("Data", cmdData)

                val text = JSONObject()
                text.put("Header", JSONObject())
                text.put("Payload", cmdPayload)
                isSent = ws?.mWebSocket?.send(text.toString())
            } else {
                Log.w(TAG, "sendStreamText: WebSocket not initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "sendStreamText error: ${e.message}")
            isSent = false
        }
        return isSent
    }

    fun sendAudio(params: SendAudioParams): Boolean? {
        // streamReq and currentDriveType are set only when a socket exists, so with no socket
        // stop() still targets the previous drive. streamSeq is not touched here, and the
        // SEND_AUDIO interrupt sends no Seq.
        var isSent: Boolean? = false
        try {
            if (ws?.mWebSocket != null) {
                val cmdData = JSONObject()
                cmdData.put("Audio", params.audio)
                cmdData.put("Seq", params.seq)
                cmdData.put("IsFinal", params.isFinal)

                if (params.videoSeiInfo != null && params.videoSeiInfo!!.isNotEmpty()) {
                    cmdData.put("VideoSeiInfo", params.videoSeiInfo)
                }

                //发送语音方式的参数
                streamReq = params.reqId
                // 记录当前驱动方式：SendAudio
                currentDriveType = "SEND_AUDIO"
                
                Log.d(TAG, "sendAudio: reqId=${params.reqId}, seq=${params.seq}, isFinal=${params.isFinal}, currentDriveType=$currentDriveType")

                val cmdPayload = JSONObject()
                cmdPayload.put("ReqId", params.reqId)
                cmdPayload.put("SessionId", sessionId)
                cmdPayload.put("Command", "SEND_AUDIO")
                cmdPayload.put("Data", cmdData)

                val text = JSONObject()
                text.put("Header", JSONObject())
                text.put("Payload", cmdPayload)
                isSent = ws?.mWebSocket?.send(text.toString())
            } else {
                Log.w(TAG, "sendAudio: WebSocket not initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "sendAudio error: ${e.message}")
            isSent = false
        }
        return isSent
    }

    //打断请求
    fun stop(): Boolean? {
        // Nothing is sent when no drive has happened since the last successful stop.
        // currentDriveType is cleared only once the interrupt send returns true, so after a failed
        // send stop() can be called again.
        var isSent: Boolean? = false
        try {
            if (ws?.mWebSocket != null) {
                // 检查是否有正在进行的驱动
                if (currentDriveType.isEmpty()) {
                    Log.w(TAG, "stop: 当前没有正在进行的驱动，忽略打断请求")
                    return isSent
                }

                val cmdPayload = JSONObject()
                cmdPayload.put("SessionId", sessionId)
                val data = JSONObject()
                data.put("Interrupt", true) // 打断

                // 根据当前驱动方式设置不同的请求
                when (currentDriveType) {
                    "SEND_AUDIO" -> {
                        // SendAudio: 使用语音request id，只需要 Interrupt true
                        cmdPayload.put("ReqId", streamReq)
                        cmdPayload.put("Command", "SEND_AUDIO")
                        // 不需要添加其他字段
                    }
                    "SEND_STREAMTEXT" -> {
                        // SendStream: 使用语音request id，传递 Interrupt true, seq, text 空
                        cmdPayload.put("ReqId", streamReq)
                        cmdPayload.put("Command", "SEND_STREAMTEXT")
                        // A second stop reaches this line only after a failed send. It then
                        // carries the next sequence number, because getAndIncrement has already
                        // advanced the counter.
                        data.put("Seq", streamSeq.getAndIncrement())
                        data.put("Text", "")
                    }
                    else -> {
                        // SendText: 传递 Interrupt true, text 空
                        cmdPayload.put("ReqId", CommonUtils.getUUID())
                        // SEND_TEXT interrupts get a fresh ReqId, not the one of the text being
                        // spoken.
                        cmdPayload.put("Command", "SEND_TEXT")
                        data.put("Text", "")
                    }
                }

                cmdPayload.put("Data", data)

                val text = JSONObject()
                text.put("Header", JSONObject())
                text.put("Payload", cmdPayload)
                Log.d(TAG, "发送打断消息: $text")
                isSent = ws?.mWebSocket?.send(text.toString())
                if (isSent == true) {
                    currentDriveType = ""
                }
            } else {
                Log.w(TAG, "stop: WebSocket not initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "stop error: ${e.message}")
            isSent = false
        }
        return isSent
    }

    //播报
    fun textDrive(text: String): Boolean? {
        // Speaks text without chat. It sends ChatCommand NotUseChat with the current chatRoundId,
        // which it never refreshes, and stop() treats it as SEND_TEXT. Unlike sendText, it leaves
        // streamReq and streamSeq as they were.
        var isSent: Boolean? = false
        // 记录当前驱动方式：TextDrive (与 SendText 类似)
        currentDriveType = "SEND_TEXT"

        try {
            if (ws?.mWebSocket != null) {
                val cmdData = JSONObject()
                cmdData.put("ChatRoundId", chatRoundId)
                cmdData.put("ChatCommand", "NotUseChat")
                cmdData.put("Text", text)
                cmdData.put("SmartActionEnabled", smartActionEnabled)
                val cmdPayload = JSONObject()
                // A fresh UUID per call, so replies cannot be matched to a caller id. The
                // TextDriveParams overload takes the reqId from the caller.
                cmdPayload.put("ReqId", CommonUtils.getUUID())
                cmdPayload.put("SessionId", sessionId)
                cmdPayload.put("Command", "SEND_TEXT")
                cmdPayload.put("Data", cmdData)

                val text = JSONObject()
                text.put("Header", JSONObject())
                text.put("Payload", cmdPayload)
                isSent = ws?.mWebSocket?.send(text.toString())
            } else {
                Log.w(TAG, "textDrive: WebSocket not initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "textDrive error: ${e.message}")
            isSent = false
        }
        return isSent
    }

    //播报 - 带参数版本
    fun textDrive(params: TextDriveParams): Boolean? {
        // Same as textDrive(String), with a caller-supplied reqId and an optional VideoSeiInfo.
        var isSent: Boolean? = false
        currentDriveType = "SEND_TEXT"

        try {
            if (ws?.mWebSocket != null) {
                val cmdData = JSONObject()
                cmdData.put("ChatRoundId", chatRoundId)
                cmdData.put("ChatCommand", "NotUseChat")
                cmdData.put("Text", params.text)
                cmdData.put("SmartActionEnabled", smartActionEnabled)

                if (params.videoSeiInfo != null && params.videoSeiInfo!!.isNotEmpty()) {
                    cmdData.put("VideoSeiInfo", params.videoSeiInfo)
                }

                val cmdPayload = JSONObject()
                cmdPayload.put("ReqId", params.reqId)
                cmdPayload.put("SessionId", sessionId)
                cmdPayload.put("Command", "SEND_TEXT")
                cmdPayload.put("Data", cmdData)

                val text = JSONObject()
                text.put("Header", JSONObject())
                text.put("Payload", cmdPayload)
                isSent = ws?.mWebSocket?.send(text.toString())
            } else {
                Log.w(TAG, "textDrive: WebSocket not initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "textDrive error: ${e.message}")
            isSent = false
        }
        return isSent
    }

//    向后台心跳保持

    fun sendHeartbeat() {
        // Runs on the heartbeat Timer thread. A send that fails or throws clears both connection
        // flags before calling onNeedReconnect on this thread, so the guard in reconnectWebSocket
        // lets that reconnect through. With no socket it only logs.
        try {

            // 会话已失效，不再发送心跳，防止反复重连
            if (sessionStatus == -1) {
                Log.w(TAG, "sendHeartbeat: stream invalid, stop heartbeat")
                return
            }

            // 发送心跳内容，其他语音播报等用户接口，直接重连重试
            if (ws?.mWebSocket != null) {
                val jHart = JSONObject()
                // Data carries only a fixed Text value next to the SEND_HEARTBEAT command.
                jHart.put("Text", "AndroidSDK")

                val payload = JSONObject()
                payload.put("ReqId", CommonUtils.getUUID())
                payload.put("SessionId", sessionId)
                payload.put("Command", "SEND_HEARTBEAT")
                payload.put("Data", jHart)

                val messageObj = JSONObject()
                messageObj.put("Header", JSONObject())
                messageObj.put("Payload", payload)

                val result = ws?.mWebSocket?.send(messageObj.toString())
                // result 为 false 表示连接已断开，需重连
                if (result != true) {
                    Log.w(TAG, "sendHeartbeat: send failed, need reconnect")
                    isWsConnecting = false
                    isWsConnected = false
                    onNeedReconnect?.invoke()
                }
                // 发送成功，不日志，避免刷屏
            } else {
                Log.w(TAG, "sendHeartbeat: WebSocket not initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "sendHeartbeat error: ${e.message}, need reconnect")
            // socket 异常，触发重连
            isWsConnecting = false
            isWsConnected = false
            onNeedReconnect?.invoke()
        }
    }

    /**
     * 设置重连回调
     */
    fun setOnNeedReconnect(callback: () -> Unit) {
        // closeWebSocket and destroy clear this, so a callback set before an explicit close is
        // lost. reconnectWebSocket keeps it.
        onNeedReconnect = callback
    }

    fun setSmartActionEnabled(value: Boolean) {
        // Read when each command is built, so a change affects only commands sent afterwards.
        smartActionEnabled = value
    }

    /**
     * 重连 WebSocket
     * @param listener WebSocket 监听器
     * @return Boolean
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun reconnectWebSocket(listener: WebSocketListener = WsListener()): Boolean {
        // 防止重复重连
        if (isWsConnecting || isWsConnected) {
            // Returns false both when skipped and when the connect fails. A successful connect
            // leaves isWsConnecting true, so later calls are skipped until closeWebSocket or a
            // failed heartbeat clears it.
            Log.d(TAG, "reconnectWebSocket: already connecting or connected, skip")
            return false
        }

        // 保存重连回调，关闭current ws连接，不销毁组件
        val reconnectCallback = onNeedReconnect
        // closeWebSocket also cancels the old heartbeat. createWebSocket starts a new one only if
        // the connect succeeds.
        closeWebSocket()
        // closeWebSocket 会清空 onNeedReconnect，恢复保存的回调
        onNeedReconnect = reconnectCallback

        // Signs with the current sessionId. sessionStatus is not consulted before reconnecting.
        val result = createWebSocket(listener)
        if (result) {
            Log.d(TAG, "WebSocket reconnected")
        }
        return result
    }


    /**
     * Stateless helper for getSignatureUrl. A new Mac is obtained on every call, so concurrent
     * signing from the poll thread and caller threads shares no instance.
     */
    object HMAC {
        private const val TAG = "StreamApaas"

        fun calcHmacSha256(secretKey: ByteArray?, message: ByteArray?): ByteArray? {
            // Null inputs, and any provider or key error, return null. getSignatureUrl turns that
            // null into an empty URL.
            if (secretKey == null || message == null) return null
            return try {
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(SecretKeySpec(secretKey, "HmacSHA256"))
                mac.doFinal(message)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to calculate hmac-sha256: ${e.message}")
                null
            }
        }
    }

    /**
     * Decodes url.query into key-to-value pairs as UTF-8. Pairs without "=", or with an empty key
     * or value, are dropped, and a repeated key keeps its last value. For example, "a=1&b=&=x&a=2"
     * gives {a=2}.
     */
    private fun splitQuery(url: URL): MutableMap<String, String> {
        val query_pairs: MutableMap<String, String> = LinkedHashMap()
        val query: String? = url.query
        // A null or empty query gives an empty map, and getSignatureUrl then signs only appkey and
        // timestamp.
        if (query.isNullOrEmpty()) {
            return query_pairs
        }
        val pairs: Array<String> = query.split("&").toTypedArray()
        for (pair in pairs) {
            val idx: Int = pair.indexOf("=")
            if (idx > 0 && idx < pair.length - 1) {
                query_pairs[URLDecoder.decode(pair.substring(0, idx), "UTF-8")] =
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
            }
        }
        return query_pairs
    }
}
