/*
 * Runs a streamed virtual-human video session inside a RelativeLayout. init validates the room
 * parameters, inflates the video layout and configures the shared TRTC engine, then initMultimedia
 * asks a Stream object for a session on a worker thread. handleSessionCallback enters the TRTC
 * room with the credentials Stream holds, and onEnterRoom then calls startPlay, which binds the
 * remote video, starts the session and opens a WebSocket whose events StreamWebSocketListener
 * mirrors into Stream flags before forwarding them. streamApaas, mCloud and the pending init
 * callback are shared by these steps; close() clears them all so init can run again.
 * Network-quality reports and Stream's reconnect hook reopen the WebSocket unless sessionStatus is
 * -1, and the send and query methods delegate to the current Stream, returning null when there is
 * none.
 */
package com.tencent.virtualman.view

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import com.tencent.virtualman.TRTCListener
import com.tencent.virtualman.VirtualmanParams
import com.tencent.virtualman.apaas.Stream
import com.tencent.virtualman.data.AssetVirtualmanParams
import com.tencent.virtualman.data.SendAudioParams
import com.tencent.virtualman.data.SendStreamTextParams
import com.tencent.virtualman.data.SendTextParams
import com.tencent.virtualman.data.TextDriveParams
import com.tencent.virtualman.data.VirtualmanProjectParams
import com.tencent.virtualman.net.WsListener
import com.dradenor.privacy.PrivateApisAsmAdapter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.round
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

class StreamView : RelativeLayout {
    private val TAG = "vhsdk-view"
    /**
     * Every constructor sets this to the application context, not the passed one; it is used for
     * inflation, Stream creation, memory queries and the id in reports.
     */
    private var mContext: Context

    private var loading_txt: TextView? = null

    /**
     * Compared against Payload.ErrorCode in each WebSocket message; a match sets sessionStatus to
     * -1, which reconnectWebSocket and onNetworkQuality then treat as a reason to stop
     * reconnecting.
     */
    private val ERROR_CODE_STREAM_INVALID = 110014  // 数字人服务被停止或 stream 无效，拉取参数不可用
    
    /**
     * Receives the TRTC events forwarded by MyTRTCCloudListener; setTRTCListener sets it and
     * close() clears it.
     */
    private var mTRTCListener: TRTCListener? = null
    /**
     * The caller's WebSocket listener from init; it gets each event only after
     * StreamWebSocketListener has updated Stream's flags.
     */
    private var mStreamWsListener: WebSocketListener? = null
    /**
     * Holds init's callback from handleSessionCallback until onEnterRoom, so the caller hears back
     * only after the room entry result; it is cleared once invoked.
     */
    private var mInitCallback: ((Any) -> Unit)? = null
    private var mSessionResult: Any? = null  // 保存 session 结果
    /**
     * Set to true by init only after validation passes, and reset only by close(); while it is
     * true, another init is rejected through its callback.
     */
    private var isInitializing = false  // 标记是否正在初始化


    private var mVideoView: TXCloudVideoView? = null
    private var mCloud: TRTCCloud? = null
    /**
     * Created anew by each init on the worker thread; it is null before init and after close(),
     * which makes every delegating method return null or do nothing.
     */
    private var streamApaas: Stream? = null
    private var mVirtualmanParams:VirtualmanParams? = null
    
    private val osVersion = Build.VERSION.RELEASE
    private val osInfo = "Android Version: $osVersion"
    /**
     * Filled by startPlay's worker thread; the lookup repeats on later starts only while the
     * result is still Unknown.
     */
    private var cpuInfo = "Unknown"
    private var availableMemory = ""
    /**
     * Reset by init; startPlay measures from here to WebSocket creation.
     */
    private var initStartTime: Long = System.nanoTime()
    private var initEndTime = System.nanoTime()
    constructor(context: Context) : super(context) {
        mContext = context.getApplicationContext()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context.getApplicationContext()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context.getApplicationContext()
    }

    /**
     * Integer division by 1,048,576 gives whole MiB as text; for example, 3,221,225,472 bytes of
     * availMem yields "3072".
     */
    private fun getAvailableMemory(context: Context): String = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
            val memoryInfo = ActivityManager.MemoryInfo()
            getMemoryInfo(memoryInfo)
            "${memoryInfo.availMem / (1024 * 1024)}"
        }

    /**
     * Reads /proc/cpuinfo through a child process and returns the trimmed text after the first
     * colon of the first line starting with Hardware, cut at any second colon; for example,
     * "Hardware : abc" gives "abc". Returns Unknown when no such line carries a value or anything
     * throws.
     */
    private fun getCpuModel(): String {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo")
            process.inputStream.use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        if (line.startsWith("Hardware")) {
                            val parts = line.split(":")
                            if (parts.size >= 2) {
                                return parts[1].trim()
                            }
                        }
                    }
                }
            }
            "Unknown"
        } catch (e: Exception) {
            Log.e(TAG, "getCpuModel error: ${e.message}")
            "Unknown"
        } finally {
            // The finally block also runs for the early return inside the read loop, so the
            // process is destroyed on every path.
            process?.destroy()
        }
    }

    /**
     * Called from Stream's session callback, off the UI thread. The result text goes to the
     * loading label on the UI thread. If streamStatus isn't 1, the view is closed and the caller
     * is answered at once; otherwise the callback and result are stored and the caller is answered
     * later from onEnterRoom.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    internal fun handleSessionCallback(sessionResult: Any, callback: (Any) -> Unit) {
        post {
            loading_txt?.text = sessionResult.toString()
        }
        val apaas = streamApaas ?: return
        if (apaas.streamStatus != 1) {
            post { close() }
            callback(sessionResult)
            return
        }
        mInitCallback = callback
        mSessionResult = sessionResult
        // Does nothing unless init has set mCloud; the listener is installed here, after init
        // cleared it, so this room's onEnterRoom reaches this view.
        mCloud?.let {
            it.setListener(MyTRTCCloudListener())
            val trtcParams = TRTCCloudDef.TRTCParams()
            trtcParams.apply {
                sdkAppId = apaas.sdkAppId
                userId = apaas.userId
                // Type 0 uses the numeric room id, falling back to 0 when Stream has none; any
                // other type uses the string id.
                if(apaas.trtcAutoGenRoomIdType == 0) {
                    roomId = apaas.trtcRoomId ?: 0
                } else {
                    strRoomId = apaas.trtcStrRoomId
                }
                userSig = apaas.userSig
                privateMapKey = apaas.privateMapKey
                // Joins as anchor in the live scene; the virtual man's stream is pulled as a
                // remote user in startPlay.
                role = TRTCCloudDef.TRTCRoleAnchor
            }
            val qosParam = TRTCCloudDef.TRTCNetworkQosParam()
            qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH
            it.setNetworkQosParam(qosParam)
            it.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        }
    }

    /**
     * Logs TRTC events and forwards most of them to mTRTCListener; onEnterRoom completes init, and
     * onNetworkQuality drives reconnection of the session and WebSocket.
     */
    inner class MyTRTCCloudListener : TRTCCloudListener() {
        @RequiresApi(Build.VERSION_CODES.O)
        override fun onEnterRoom(result: Long) {
            Log.d(TAG, "onEnterRoom: result=$result")
            // Only a positive result counts as success; zero or a negative value closes the view
            // and reports that number to the init callback.
            if (result > 0) {
                // 进房成功，开始播放
                startPlay()
                // Falls back to "success" when no session result is stored.
                mInitCallback?.invoke(mSessionResult ?: "success")
                mInitCallback = null
                mSessionResult = null
            } else {
                // 进房失败
                val initCallback = mInitCallback
                close()
                // close() clears mInitCallback, so the callback is taken before it runs.
                initCallback?.invoke("TRTC enter room failed: $result")
                mInitCallback = null
                mSessionResult = null
            }
        }

        override fun onExitRoom(reason: Int) {
            Log.d(TAG, "onExitRoom: reason=$reason")
        }

        override fun onRemoteUserEnterRoom(userId: String?) {
            Log.d(TAG, "onRemoteUserEnterRoom: userId=$userId")
        }

        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            Log.d(TAG, "onUserVideoAvailable: userId=$userId, available=$available")
        }

        override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            Log.d(TAG, "onFirstVideoFrame: userId=$userId, streamType=$streamType, ${width}x${height}")
            mTRTCListener?.onFirstVideoFrame(userId, streamType, width, height)
        }

        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            Log.d(TAG, "trtc error: code: $errCode, msg: $errMsg, info: $extraInfo,")
            mTRTCListener?.onError(errCode, errMsg, extraInfo)
        }

        override fun onStatistics(statistics: TRTCStatistics?) {
            mTRTCListener?.onStatistics(statistics)
        }

        override fun onRecvSEIMsg(userId: String?, data: ByteArray?) {
            mTRTCListener?.onRecvSEIMsg(userId, data)
        }

        override fun onConnectionLost() {
            Log.w(TAG, "onConnectionLost: SDK disconnected from cloud")
            mTRTCListener?.onConnectionLost()
        }

        override fun onTryToReconnect() {
            Log.d(TAG, "onTryToReconnect: SDK reconnecting...")
            mTRTCListener?.onTryToReconnect()
        }

        override fun onConnectionRecovery() {
            Log.d(TAG, "onConnectionRecovery: SDK connection recovered")
            mTRTCListener?.onConnectionRecovery()
        }

        @RequiresApi(Build.VERSION_CODES.O)
        override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?) {
            mTRTCListener?.onNetworkQuality(localQuality, remoteQuality)

            // 检查网络质量并触发重连
            val quality = localQuality.quality
            // Only qualities 1 through 5 lead to any check; other values such as 0 or 6 do nothing
            // here. Work also needs a Stream, a disconnected WebSocket and a session not marked
            // -1.
            if (quality in 1..5) {
                val stream = streamApaas
                if (stream != null && !isWebSocketConnected() && stream.sessionStatus != -1) {
                    // 检查 session 是否建立
                    when (stream.sessionStatus) {
                        1 -> {
                            // Session 已建立但 WebSocket 未连接，触发重连
                            Log.d(TAG, "onNetworkQuality: quality=$quality, WebSocket disconnected, auto reconnecting...")
                            reconnectWebSocket()
                        }
                        0 -> {
                            // Session 未建立，尝试重新发起（在后台线程执行网络请求）
                            Log.d(TAG, "onNetworkQuality: quality=$quality, session status=${stream.sessionStatus}, trying to start session")
                            Thread {
                                // On success the socket is reopened at once; on failure the next
                                // qualifying network report tries again while status stays 0.
                                val success = stream.startSession()
                                if (success) {
                                    Log.d(TAG, "onNetworkQuality: session started successfully, now reconnecting WebSocket")
                                    reconnectWebSocket()
                                } else {
                                    // startSession 返回 false 可能是因为 stream 无效
                                    if (stream.sessionStatus == -1) {
                                        Log.w(TAG, "onNetworkQuality: stream invalid (110014), stop reconnecting")
                                    } else {
                                        Log.w(TAG, "onNetworkQuality: failed to start session, will retry on next network quality check")
                                    }
                                }
                            }.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on a worker thread and picks the session request by which id is present: a non-empty
     * virtualmanProjectId wins over assetVirtualmanKey. Every error path posts close() to the UI
     * thread and passes an "Error: ..." string to callback; success continues in
     * handleSessionCallback.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initMultimedia(callback: (Any) -> Unit = {}) {
        // Only an explicit false hides the label; null leaves it visible.
        if (mVirtualmanParams?.infoVisible == false) {
            loading_txt?.visibility = View.GONE
        }

        Thread {
            try {
                // 检查 mVirtualmanParams 是否为 null
                if (mVirtualmanParams == null) {
                    post { close() }
                    callback("Error: VirtualmanParams is null")
                    return@Thread
                }

                // Built before the branch so that Stream's own userId can serve as the fallback
                // below.
                streamApaas = Stream(mContext, mVirtualmanParams!!)

                // 检查传入的是哪种参数类型
                val virtualmanProjectId = mVirtualmanParams?.virtualmanProjectParams?.virtualmanProjectId
                val assetVirtualmanKey = mVirtualmanParams?.assetVirtualmanParams?.assetVirtualmanKey

                when {
                    !virtualmanProjectId.isNullOrEmpty() -> {
                        // 使用 projectId 的方式
                        val userId = mVirtualmanParams?.virtualmanProjectParams?.userId
                            ?.takeIf { it.isNotEmpty() } ?: streamApaas!!.userId
                        // An empty or missing userId in params falls back to Stream's value, and
                        // the chosen id is written back so that the TRTC room is entered with the
                        // same id.
                        streamApaas!!.userId = userId

                        // The transport is fixed as "trtc", and null ids become empty strings.
                        val newSessionParams = VirtualmanProjectParams(
                            mVirtualmanParams!!.driveType,
                            "trtc",
                            mVirtualmanParams?.virtualmanProjectParams?.virtualmanProjectId ?: "",
                            userId ?: "",
                            mVirtualmanParams?.virtualmanProjectParams?.extraInfo,
                            mVirtualmanParams?.virtualmanProjectParams?.protocolOption
                        )
                        streamApaas!!.newSession(newSessionParams) { sessionResult ->
                            handleSessionCallback(sessionResult, callback)
                        }
                    }
                    // Reached only when the project id is null or empty.
                    !assetVirtualmanKey.isNullOrEmpty() -> {
                        // 使用 assetVirtualmanKey 的方式
                        val userId = mVirtualmanParams?.assetVirtualmanParams?.userId
                            ?.takeIf { it.isNotEmpty() } ?: streamApaas!!.userId
                        streamApaas!!.userId = userId

                        val newSessionParams = AssetVirtualmanParams(
                            mVirtualmanParams!!.driveType,
                            "trtc",
                            mVirtualmanParams?.assetVirtualmanParams?.assetVirtualmanKey ?: "",
                            userId ?: "",
                            mVirtualmanParams?.assetVirtualmanParams?.extraInfo,
                            mVirtualmanParams?.assetVirtualmanParams?.protocolOption
                        )
                        streamApaas!!.newSessionByAsset(newSessionParams) { sessionResult ->
                            handleSessionCallback(sessionResult, callback)
                        }
                    }
                    else -> {
                        // 两个参数都为空，返回错误
                        post { close() }
                        callback("Error: Neither virtualmanProjectId nor assetVirtualmanKey is provided")
                        return@Thread
                    }
                }
            } catch (e: Exception) {
                // Any exception from Stream creation or the session request ends init the same way
                // as the explicit errors above.
                Log.e(TAG, "initMultimedia error: ${e.message}")
                post { close() }
                callback("Error: ${e.message}")
            }
        }.start()
    }

    /**
     * Runs after room entry succeeds. It binds the virtual man's big stream to the video view and
     * registers the reconnect hook, then on a worker thread starts the session, opens the
     * WebSocket and reports startup metrics.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startPlay() {
        val apaas = streamApaas
        if (apaas == null) {
            Log.e(TAG, "startPlay: streamApaas is null, abort")
            return
        }
        val videoView = mVideoView
        if (videoView == null) {
            Log.e(TAG, "startPlay: mVideoView is null, abort")
            return
        }

        // 开始拉流
        if (mCloud != null) {
            Log.d(TAG, "startPlay: videoView width=${videoView.width}, height=${videoView.height}, visibility=${videoView.visibility}, isAttachedToWindow=${videoView.isAttachedToWindow}")
            Log.d(TAG, "startPlay: calling startRemoteView for userId=${apaas.virtualManUserId}")
            // The remote view uses virtualManUserId, not the local userId that entered the room.
            mCloud?.startRemoteView(apaas.virtualManUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView)
        } else {
            Log.e(TAG, "startPlay: mCloud is null, cannot call startRemoteView")
        }

        // 设置 WebSocket 需要重连回调
        apaas.setOnNeedReconnect {
            Log.d(TAG, "onNeedReconnect callback, reconnecting WebSocket...")
            reconnectWebSocket()
        }

        // onEnterRoom 之后创建 Session
        Thread {
            if (cpuInfo == "Unknown") {
                cpuInfo = getCpuModel()
            }
            // 先启动会话（获取 webSocketUrl）
            val sessionOk = apaas.startSession()
            // 如果返回 false，可能是因为 stream 无效，停止重连
            if (!sessionOk) {
                Log.e(TAG, "startSession failed, skip WebSocket creation")
                return@Thread
            }
            // 再创建 WebSocket
            apaas.createWebSocket(StreamWebSocketListener())

            initEndTime = System.nanoTime()  // 结束时间，纳秒为单位
            // Converts nanoseconds to rounded milliseconds: 1,234,600,000 ns / 1,000,000 = 1234.6,
            // which rounds to 1235.
            val initDuration = round((initEndTime - initStartTime) / 1_000_000.0).toInt()
            // Only startups under 20,000 ms are reported; longer ones send nothing.
            if (initDuration < 20000) {
                availableMemory = getAvailableMemory(mContext)
                val reportContent = mapOf(
                    "os_ver" to osInfo,
                    "cpu_device" to cpuInfo,
                    "available_mem" to availableMemory,
                    "model_init" to initDuration.toString(),
                    )
                sendReportData(reportContent)
            }
        }.start()
    }

    /**
     * Watches each message for the invalid-stream error and keeps Stream's isWsConnecting and
     * isWsConnected flags in step, then forwards every event to the caller's listener.
     */
    inner class StreamWebSocketListener : WsListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            // 检查是否是 110014 错误（流无效或服务停止）
            try {
                // For example, {"Payload":{"ErrorCode":110014}} marks the stream invalid. A
                // missing Payload or ErrorCode reads as 0 and changes nothing. Non-JSON text
                // throws and is ignored, yet it is still forwarded below.
                val jsonObj = JSONObject(text)
                val payload = jsonObj.optJSONObject("Payload")
                val errorCode = payload?.optInt("ErrorCode", 0) ?: 0
                if (errorCode == ERROR_CODE_STREAM_INVALID) {
                    Log.w(TAG, "WebSocket onMessage: received 110014 error, stream invalid, stop reconnecting")
                    // 标记流无效，防止后续重连
                    streamApaas?.sessionStatus = -1
                }
            } catch (e: Exception) {
                // JSON 解析失败，可能是其他格式的消息，继续处理
            }
            mStreamWsListener?.onMessage(webSocket, text)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            streamApaas?.isWsConnecting = false
            streamApaas?.isWsConnected = true
            mStreamWsListener?.onOpen(webSocket, response)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            streamApaas?.isWsConnecting = false
            streamApaas?.isWsConnected = false
            mStreamWsListener?.onFailure(webSocket, t, response)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // The flags stay as they are during closing; they are cleared in onClosed.
            mStreamWsListener?.onClosing(webSocket, code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            streamApaas?.isWsConnecting = false
            streamApaas?.isWsConnected = false
            mStreamWsListener?.onClosed(webSocket, code, reason)
        }
    }



    /**
     * Can be called in any state and more than once. Callbacks and params are nulled first, so
     * late events find no listener. The Stream is detached and destroyed, and its session is
     * closed on a separate thread. TRTC errors are logged, not thrown, and the views are removed
     * so init can rebuild them.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun close() {
        Log.d(TAG, "close: start")
        // 更新初始化状态
        isInitializing = false
        // 清理回调
        mInitCallback = null
        mSessionResult = null
        mTRTCListener = null
        mStreamWsListener = null
        mVirtualmanParams = null

        // streamApaas is nulled before destroy, so later delegating calls see null rather than a
        // destroyed Stream.
        val apaas = streamApaas
        streamApaas = null
        apaas?.destroy()

        // 在后台线程关闭会话
        apaas?.let {
            Thread {
                it.closeSession()
            }.start()
        }

        try {
            // The listener is removed first, so callbacks raised by leaving the room don't reach
            // this view.
            mCloud?.setListener(null)
            mCloud?.stopAllRemoteView()
            mCloud?.exitRoom()
            Log.d(TAG, "close: TRTC exitRoom called")
        } catch (e: Exception) {
            Log.e(TAG, "TRTC close error: ${e.message}")
        }
        mCloud = null
        mVideoView = null
        loading_txt = null
        removeAllViews()
        Log.d(TAG, "close: done")
    }


    /**
     * Rejects a second call while one is in progress, and validates room ids only when an external
     * TRTC app is used. It then inflates the layout, prepares the transparent video view and the
     * engine, and starts initMultimedia. callback later receives an error string or the session
     * result; streamListener receives all WebSocket events.
     */
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.O)
    fun init(params: VirtualmanParams, callback: (Any) -> Unit = {}, streamListener: WebSocketListener) {
        // 防护：避免重复初始化
        if (isInitializing) {
            callback("Error: Already initialized or initializing, please call close() first")
            return
        }
        // 参数校验：使用外部 TRTC 应用时校验 protocolOption 中的房间号
        val protocolOption = params.virtualmanProjectParams?.protocolOption ?: params.assetVirtualmanParams?.protocolOption
        if (protocolOption != null) {
            // A null type counts as 0; types other than 0 and 1 skip the checks, and the checks
            // run only when trtcUseExternalApp is exactly true. For example, trtcRoomId 0 with
            // type 0 is rejected.
            val autoGenRoomIdType = protocolOption.trtcAutoGenRoomIdType ?: 0
            if (protocolOption.trtcUseExternalApp == true) {
                when (autoGenRoomIdType) {
                    0 -> {
                        if (protocolOption.trtcRoomId == null || protocolOption.trtcRoomId!! <= 0) {
                            callback("Error: trtcRoomId must be greater than 0 when trtcAutoGenRoomIdType=0")
                            return
                        }
                    }
                    1 -> {
                        if (protocolOption.trtcStrRoomId.isNullOrEmpty()) {
                            callback("Error: trtcStrRoomId cannot be empty when trtcAutoGenRoomIdType=1")
                            return
                        }
                    }
                }
            }
        }
        // Validation failures return before this point, so they leave isInitializing false and
        // allow a retry.
        isInitializing = true
        initStartTime = System.nanoTime()
        // Clears views from an earlier init so that findViewById below finds the children of the
        // fresh layout.
        if (childCount > 0) {
            removeAllViews()
            mVideoView = null
            loading_txt = null
        }
        LayoutInflater.from(mContext).inflate(R.layout.layout_trtc_video_player, this)
        mVirtualmanParams = params
        // 设置监听器
        mStreamWsListener = streamListener
        // With neither param object set, the top-level virtualmanProjectId is moved into new
        // project params so initMultimedia's project branch can use it; an empty value leads to
        // its error branch.
        if (mVirtualmanParams!!.virtualmanProjectParams == null && mVirtualmanParams!!.assetVirtualmanParams == null) {
            mVirtualmanParams!!.virtualmanProjectParams = VirtualmanProjectParams()
            mVirtualmanParams!!.virtualmanProjectParams!!.virtualmanProjectId = mVirtualmanParams?.virtualmanProjectId ?: ""
        }
        loading_txt = findViewById(R.id.loading_txt)

        // 使用 TXCloudVideoView 渲染视频
        mVideoView = findViewById<TXCloudVideoView>(R.id.remote_video_view)
        mVideoView?.setBackgroundColor(Color.TRANSPARENT)
        // 创建 TextureView 并添加到 TXCloudVideoView 中
        val textureView = TextureView(mVideoView?.context ?: mContext)
        textureView.isOpaque = false
        mVideoView?.addVideoView(textureView)

        // 初始化TRTC引擎
        mCloud = TRTCCloud.sharedInstance(mContext.getApplicationContext())
        // 清除监听器
        mCloud?.setListener(null)

        // 开启透明通道
        try {
            // Experimental API calls are best effort: a failure is only printed, and init
            // continues.
            val apiParams = JSONObject()
                .put("enableUpstream", 1)
                .put("enableDownstream", 1)
            val apiJson = JSONObject()
                .put("api", "enableVideoAlphaChannel")
                .put("params", apiParams)
            mCloud?.callExperimentalAPI(apiJson.toString())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        //设置缓存时长
        try {
            val apiParams = JSONObject()
                .put("min_cache_time", 700)
                .put("max_cache_time", 2500)
            val apiJson = JSONObject()
                .put("api", "setAudioCacheParams")
                .put("params", apiParams)
            mCloud?.callExperimentalAPI(apiJson.toString())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // 初始化多媒体流
        initMultimedia(callback)
    }

    /**
     * Does nothing when no Stream exists.
     */
    fun setSmartActionEnabled(value: Boolean) {
        streamApaas?.setSmartActionEnabled(value)
    }

    /**
     * Used by the Stream reconnect hook and by network-quality checks. It stops when the stream is
     * marked invalid and does nothing without a Stream; otherwise Stream gets a fresh listener
     * instance.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun reconnectWebSocket() {
        // 检查流是否无效
        if (streamApaas?.sessionStatus == -1) {
            Log.w(TAG, "reconnectWebSocket: stream invalid (110014), stop reconnecting")
            return
        }
        streamApaas?.reconnectWebSocket(StreamWebSocketListener())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun statSession(callback: (Any) -> Unit = {}) {
        // Runs off the calling thread; when no Stream exists, the callback is never invoked. The
        // two list methods below behave the same way.
        Thread {
            val stream = streamApaas ?: return@Thread
            stream.statSession { callback(it) }
        }.start()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun listSessionOfUin(callback: (Any) -> Unit = {}) {
        Thread {
            val stream = streamApaas ?: return@Thread
            stream.listSessionOfUin(callback)
        }.start()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun listSessionOfProjectid(callback: (Any) -> Unit = {}) {
        Thread {
            val stream = streamApaas ?: return@Thread
            stream.listSessionOfProjectid(callback)
        }.start()
    }

    /**
     * 检查 WebSocket 是否已连接
     */
    fun isWebSocketConnected(): Boolean = streamApaas?.let { it.isWebSocketConnected() } ?: false

    /**
     * Like the send methods below, returns null when no Stream exists and otherwise returns
     * Stream's result.
     */
    fun stop(): Boolean? = streamApaas?.let { it.stop() }

    /** 发送流文字 */
    fun sendStreamText(params: SendStreamTextParams): Boolean? = streamApaas?.let { it.sendStreamText(params) }

    /** 流音频驱动方式发送文字 */
    fun sendText(text: String, isNewChat: Boolean = false): Boolean? = streamApaas?.let { it.sendText(text, isNewChat) }

    /** 流音频驱动方式发送音频 */
    fun sendAudio(params: SendAudioParams): Boolean? = streamApaas?.let { it.sendAudio(params) }

    /** 文本驱动方式发送文字 */
    fun textDrive(text: String): Boolean? = streamApaas?.let { it.textDrive(text) }

    /**
     * May be set before or after init; close() clears it, so it must be set again after a new
     * init.
     */
    fun setTRTCListener(listener: TRTCListener?) {
        mTRTCListener = listener
    }

    /**
     * 发送文字
     */
    fun sendText(params: SendTextParams): Boolean? = streamApaas?.let { it.sendText(params) }

    /**
     * 文本驱动方式发送文字
     */
    fun textDrive(params: TextDriveParams): Boolean? = streamApaas?.let { it.textDrive(params) }


    companion object {
        /**
         * A single OkHttp client, created on first report and shared by all StreamView instances.
         */
        private val reportClient by lazy { OkHttpClient() }
    }

    /**
     * Posts one analytics event asynchronously. mapValue becomes the event's fields, and the value
     * from PrivateApisAsmAdapter.androidId for ANDROID_ID goes into common.A2. Failures are only
     * logged or printed and never reach the caller.
     */
    fun sendReportData(mapValue: Map<String, Any>) {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        var androidId = PrivateApisAsmAdapter.androidId(
            mContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The body is assembled with string templates. eventTime is milliseconds since the epoch,
        // written as a string, and mapValue is serialized through JSONObject.
        val json = """
           {
               "appVersion": "android_cloud",
               "sdkId": "js",
               "sdkVersion": "2.3.3",
               "mainAppKey": "YOUR_MAIN_APP_KEY",
               "platformId": 3,
               "common": {
                   "A2": "$androidId"
               },
               "events": [
                   {
                       "eventCode": "filament",
                       "eventTime": "${System.currentTimeMillis()}",
                       "mapValue": ${JSONObject(mapValue)}
                   }
               ]
           }
       """.trimIndent()
        val reqBody = json.toRequestBody(mediaType)
        val request = Request.Builder()
            .url("https://otheve.beacon.qq.com/analytics/v2_upload")
            .addHeader(
                "sec-ch-ua",
                "\" Not A;Brand\";v=\"99\", \"Chromium\";v=\"90\", \"Google Chrome\";v=\"90\""
            )
            .addHeader("Accept", "application/json, text/plain, */*")
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .post(reqBody)
            .build()
        reportClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // use() closes the response body; a non-2xx status is only logged.
                response.use {
                    if (!it.isSuccessful) {
                        Log.d(TAG, "report failed: ${it.message}")
                    }
                }
            }
        })
    }

}
