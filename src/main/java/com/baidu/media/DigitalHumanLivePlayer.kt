/*
 * Runs one digital-human playback session over an RTC room. setup() creates the room entry and
 * video view, checks the room settings, logs in and starts a repeating heartbeat to a room API;
 * destroy() leaves the room and tears everything down. SDK callbacks arrive in the inner
 * RtcEventListener, which ignores users other than the configured anchor uid, moves work to the
 * main thread through postToMain, and turns SEI payloads into reply start, progress, finish and
 * interrupt events for the registered handlers. Main-thread timers for join, reconnect, remote
 * leave and network loss turn long outages into errors. reportError passes at most one
 * server-reported error to eventHandler, and interrupt() uses the reply timing last read from SEI.
 */
package com.baidu.media

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.baidu.digitalhuman.entry.DigitalConstants.ErrorType
import com.baidu.digitalhuman.entry.DigitalConstants.SubErrorType
import com.baidu.digitalhuman.entry.DigitalRuntime
import com.baidu.digitalhuman.entry.IDigitalHumanEventHandler
import com.baidu.digitalhuman.entry.IDigitalHumanRoom
import com.baidu.digitalhuman.entry.IDigitalInterruptCallBack
import com.baidu.rtc.nps.plugin.callback.IRtcEventHandler
import com.baidu.rtc.nps.plugin.data.Constants
import com.baidu.rtc.nps.plugin.data.Constants.RtcStream
import com.baidu.rtc.nps.plugin.data.RtcParameterSettings
import com.baidu.rtc.nps.plugin.data.RtcParameterSettings.RtcSignalChannelMode
import com.baidu.rtc.nps.plugin.entry.IRtcRoomEntry
import com.baidu.rtc.nps.plugin.entry.IRtcVideoViewEntry
import java.nio.ByteBuffer
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * roomInfo may be null; every read goes through a safe call or a default (0, 0L or ""), so a null
 * config ends in validation errors rather than crashes.
 */
internal class DigitalHumanLivePlayer(
    private val context: Context,
    val roomInfo: RtcConfig?,
) : IDigitalHumanRoom {

    companion object {
        private const val TAG = "DigitalHumanLivePlayer"
    }

    /**
     * Bound to the main looper, so every timeout and heartbeat runnable posted here runs on the
     * main thread. destroy() clears it with removeCallbacksAndMessages(null).
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var videoView: IRtcVideoViewEntry? = null
    private var roomEntry: IRtcRoomEntry? = null
    private var eventHandler: IDigitalHumanEventHandler? = null
    /**
     * Set by interrupt() and cleared only when an SEI message in the LISTENING state arrives, so a
     * second interrupt is refused until the current reply ends.
     */
    private var interrupting = false
    /**
     * replyStartTime and replyEndTime are overwritten from every parsed SEI message, and
     * non-positive values are clamped to 0. interrupt() treats a 0 in either one as the silent
     * state.
     */
    private var replyStartTime:Long = 0
    /**
     * Timestamp of the last onReplyTime callback. It throttles progress callbacks and is reset to
     * 0 whenever a reply ends or is replaced.
     */
    private var lastReplyTime:Long = 0
    private var replyEndTime:Long = 0

    /**
     * Built from the same roomInfo. setup() starts it and quitRoom() clears it.
     */
    private val statsReporter = DigitalHumanStatsReporter(roomInfo)

    //错误是否已上报：只允许报告第一个错误
    private var errorReported: Boolean = false
    /**
     * Becomes true on the first accepted video frame. It decides whether connection-state changes
     * arm the reconnect timer, and it sets the first argument of some reportError calls.
     */
    private var firstFrameReceived: Boolean = false
    /**
     * Raw text of the previous SEI payload. A payload identical to it is dropped before parsing.
     */
    private var lastSeiContent: String? = null
    /**
     * replyId of the reply now in progress, or "" when none is. It pairs each onReplyStart with
     * exactly one onReplyFinish, including when a new replyId replaces an unfinished one.
     */
    private var currentReplyId: String = ""

    /**
     * Only reportToServer changes the flow here; the fatal argument is not read.
     */
    private fun reportError(
        fatal: Boolean,
        errorType: ErrorType,
        errno: Int,
        errorMsg: String?,
        subErrorType: SubErrorType? = null,
        subErrno: Int = 0,
        reportToServer: Boolean = true,
    ) {
        // The stats reporter sees every error, duplicates included, before the dedup check below.
        statsReporter.reportError(errorType, errno, errorMsg, subErrorType, subErrno, reportToServer)
        // A server-reported error cancels all four timeouts and is forwarded only if no earlier
        // server-reported error was. A local-only error (reportToServer = false) skips both,
        // reaches eventHandler every time and leaves errorReported unchanged.
        if(reportToServer) {
            cancelTimeouts()
            if(errorReported) {
                return
            }
            errorReported = true
        }
        // Only the handler from the latest setEventHandler call gets errors; the handlers list in
        // RtcEventListener is not used here.
        eventHandler?.onError(errorType, errno, errorMsg, subErrorType, subErrno, reportToServer)
    }


    private fun remoteUserLeaveTimeout() {
        DigitalRuntime.log(TAG, "remoteUserLeaveTimeoutRunnable ${roomInfo?.roomName}")
        reportError(false, ErrorType.DIGITAL_SDK_ERROR, 208, "远端用户离开房间超时")
    }


    /**
     * The timeout runnables are stored as fields so the same instance can be passed to
     * removeCallbacks; a new lambda at each call would never match a pending post.
     */
    private val remoteUserLeaveTimeoutRunnable: Runnable = Runnable {
        remoteUserLeaveTimeout()
    }

    /**
     * Does not touch heartbeatRunnable, so heartbeats go on after an error until the room state
     * ends them or destroy() clears the handler.
     */
    private fun cancelTimeouts() {
        mainHandler.removeCallbacks(joinTimeoutRunnable)
        mainHandler.removeCallbacks(rtcReconnectTimeoutRunnable)
        mainHandler.removeCallbacks(remoteUserLeaveTimeoutRunnable)
        mainHandler.removeCallbacks(netErrorTimeoutRunnable)
    }

    private fun rtcReconnectTimeout() {
        DigitalRuntime.log(TAG, "rtcReconnectTimeoutRunnable ${roomInfo?.roomName}")
        reportError(false, ErrorType.DIGITAL_SDK_ERROR, 210, "RTC 重连超时")
    }
    private val rtcReconnectTimeoutRunnable: Runnable = Runnable {
        rtcReconnectTimeout()
    }

    private fun netErrorTimeout() {
        DigitalRuntime.log(TAG, "netErrorTimeoutRunnable ${roomInfo?.roomName}")
        // Before the first frame, a network timeout is reported with the first argument true;
        // after it, false.
        reportError(!firstFrameReceived, ErrorType.DIGITAL_SDK_ERROR, 209, "本地网络断开超时")
    }
    private val netErrorTimeoutRunnable: Runnable = Runnable {
        netErrorTimeout()
    }
    private fun joinTimeout() {
        DigitalRuntime.log(TAG, "joinTimeoutRunnable ${roomInfo?.roomName}")
        reportError(true, ErrorType.DIGITAL_SDK_ERROR, 200, "进入房间拉流超时")
    }
    private val joinTimeoutRunnable: Runnable = Runnable {
        joinTimeout()
    }

    /**
     * Posts one heartbeat. heartbeatRequest reschedules after each response, so the chain repeats.
     * For example, heartbeatInterval 10 gives a ping every 10 * 1000 = 10000 ms. With a zero
     * interval, or once roomEntry is null, any pending heartbeat is removed and the chain stops.
     */
    private fun scheduleHeartbeat() {
        val heartbeatInterval = roomInfo?.heartbeatInterval ?: 0L
        DigitalRuntime.log(TAG, "heartbeat baiduRtcRoom ${roomInfo?.roomName}, , heartbeatInterval $heartbeatInterval")
        if (heartbeatInterval > 0 && roomEntry != null) {
            mainHandler.postDelayed(heartbeatRunnable, heartbeatInterval * 1000L)
        } else {
            mainHandler.removeCallbacks(heartbeatRunnable)
        }
    }

    /**
     * Returns at the first missing anchor uid (105 is checked after 106), local uid or roomName,
     * and reports a distinct errno for each. The join timeout is armed only after all three checks
     * pass.
     */
    private fun joinRoom() {
        DigitalRuntime.log(TAG, "joinRoom, baiduRtcRoom: $roomEntry, roomName: ${roomInfo?.roomName}")
        if (roomEntry == null) {
            return
        }

        val remoteUid = roomInfo?.anchorUid ?: 0L
        if (remoteUid == 0L) {
            DigitalRuntime.log(TAG, "joinRoom: remoteRtcUid 为空，错误返回")
            reportError(true, ErrorType.DIGITAL_SDK_ERROR, 106, "远端数字人 uid 不可用")
            return
        }

        val userUid = roomInfo?.uid ?: 0L
        if (userUid == 0L) {
            DigitalRuntime.log(TAG, "joinRoom: localUserRtcUid 为空，错误返回")
            reportError(true, ErrorType.DIGITAL_SDK_ERROR, 105, "当前用户 uid 不可用")
            return
        }

        val roomName = roomInfo?.roomName
        if (roomName.isNullOrEmpty()) {
            DigitalRuntime.log(TAG, "joinRoom roomName 为空，错误返回")
            reportError(true, ErrorType.DIGITAL_SDK_ERROR, 102, "roomName 不可用")
            return
        }

        // timeoutJoin is in seconds. For example, 15 posts joinTimeoutRunnable 15000 ms ahead, and
        // the first accepted video frame cancels it.
        val joinTimeout = roomInfo?.timeoutJoin ?: 0
        if (joinTimeout > 0) {
            mainHandler.postDelayed(joinTimeoutRunnable, joinTimeout * 1000L)
        }

        // Logs in with the local uid and an empty string for the third argument. Join success or
        // failure then comes back through rtcEventHandler callbacks.
        roomEntry?.loginRtcRoomWithRoomName(roomInfo?.roomName, userUid, "", Constants.LoginOptions())
    }

    /**
     * Tells the room API to leave the room. The result is only logged, and failures are ignored.
     * Without a roomName, the API call and statsReporter.clear() are both skipped.
     */
    private fun quitRoom() {
        DigitalRuntime.log(TAG, "quitRoom baiduRtcRoom: roomName ${roomInfo?.roomName}")
        val roomName = roomInfo?.roomName
        if (roomName.isNullOrEmpty()) {
            return
        }
        val ak = roomInfo?.ak ?: ""
        val token = roomInfo?.businessToken ?: ""
        DigitalRoomApi.quitRoom(ak, token, roomName, object: DataCallback<ApiResponse3?>{
            override fun onDataLoaded(result: ApiResponse3?) {
                DigitalRuntime.log(TAG, "quitRoom: ${roomName}, result: ${result?.errno}, ${result?.message}")
            }

            override fun onError(error: ErrorInfo?) {
            }
        })
        // Runs right after the request is sent, without waiting for its callback.
        statsReporter.clear()
    }

    /**
     * One heartbeat ping. On a null result or a transport error it reschedules. It stops after
     * destroy() (roomEntry null) or after a status of -1, which also raises errno 211.
     */
    private fun heartbeatRequest() {
        val roomName = roomInfo?.roomName
        if (roomName.isNullOrEmpty()) {
            return
        }
        val ak = roomInfo?.ak ?: ""
        val roomToken = roomInfo?.businessToken ?: ""
        DigitalRoomApi.pingRoom(ak, roomToken, roomName, object: DataCallback<LiveRoomStatus2?>{
            override fun onDataLoaded(result: LiveRoomStatus2?) {
                // DigitalRoomApi calls back only with a parsed status.
                if (result == null) {
                    scheduleHeartbeat()
                    return
                }
                DigitalRuntime.log(TAG, "HeartbeatResult: ${roomName}, roomName ${roomInfo?.roomName}, result: ${result.status}")
                // After destroy() nulls roomEntry, a late response ends here and does not schedule
                // another ping.
                if (roomInfo == null || roomEntry == null) {
                    return
                }
                // A room status of -1 stops the heartbeat chain, because no scheduleHeartbeat
                // follows, and the status is passed as subErrno.
                if (result.status == -1) {
                    reportError(!firstFrameReceived, ErrorType.DIGITAL_SDK_ERROR, 211, "心跳接口返回房间状态异常", subErrno = result.status)
                    return
                }
                scheduleHeartbeat()
            }

            override fun onError(error: ErrorInfo?) {
                // Network or API failures keep the heartbeat going; they are only logged.
                scheduleHeartbeat()
                DigitalRuntime.log(TAG, "HeartbeatResult: ${roomName}, roomName ${roomInfo?.roomName}, error: ${error?.errorType}, ${error?.errno}, ${error?.errorMsg}")
            }
        })
    }

    private val heartbeatRunnable: Runnable = Runnable {
        heartbeatRequest()
    }

    /**
     * Runs the block inline when already on the main looper's thread and otherwise posts it. This
     * keeps the listener's state changes and handler callbacks on the main thread.
     */
    private fun postToMain(block: () -> Unit) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            block()
        } else {
            mainHandler.post {
                block()
            }
        }
    }

    /**
     * The handler is stored for reportError and also added to the listener's list for playback
     * callbacks. Calling this twice adds both handlers to the list, but only the second gets
     * errors.
     */
    override fun setEventHandler(eventHandler: IDigitalHumanEventHandler) {
        DigitalRuntime.log(TAG, "setEventHandler $eventHandler")
        this.eventHandler = eventHandler

        rtcEventHandler.addHandler(eventHandler)
    }
    /**
     * Checks appId and then token, and reports errno 103 or 104 on the first one missing. Only
     * then does it configure the entry: verbosity from debug mode, init, the event listener and
     * the stream parameters.
     */
    private fun initRtcRoom() {
        if (roomInfo?.appId.isNullOrEmpty()) {
            DigitalRuntime.log(TAG, "initRtcRoom rtcAppId 为空，返回")
            reportError(true, ErrorType.DIGITAL_SDK_ERROR, 103, "rtcAppId 不可用")
            return
        }
        if (roomInfo?.token.isNullOrEmpty()) {
            DigitalRuntime.log(TAG, "joinRoom token 为空，错误返回")
            reportError(true, ErrorType.DIGITAL_SDK_ERROR, 104, "rtc 房间 token 不可用")
            return
        }

        roomEntry?.setVerbose(DigitalRuntime.isDebugMode())

        // The ?: "" fallbacks cannot be reached, because both values were checked as non-empty
        // above.
        roomEntry?.initWithAppId(context, roomInfo?.appId?:"", roomInfo?.token?:"")
        roomEntry?.setBaiduRtcEventHandler(rtcEventHandler)

        applyRtcParams()
    }

    /**
     * Starts from the SDK defaults and applies two layers: the size, frame rate, GOP, bitrate
     * bounds and audio sample rate from roomInfo, when present, and then fixed overrides that hold
     * whatever roomInfo says.
     */
    private fun applyRtcParams() {
        val baiduRtcSettings = RtcParameterSettings.getDefaultSettings()
        baiduRtcSettings.apply {
            // Turns off local data, video and audio and auto-publishing. The session only receives
            // the anchor's stream.
            hasData = false
            hasVideo = false
            hasAudio = false
            autoPublish = false
            // SDK 参数
            if(null != roomInfo) {
                //分辨率
                videoHeight = roomInfo.height
                videoWidth = roomInfo.width
                //帧率
                videoFps = roomInfo.fps
                //关键帧间隔
                videoGopSize = roomInfo.gopFpsSize
                //最大码率
                videoMaxkbps = roomInfo.maxKbps
                //最小码率
                videoMinkbps = roomInfo.minKbps
                //音频采样率
                audioFrequency = roomInfo.audioFrequency
            }

            // 自定义参数
            enableFixedResolution = true
            audioContentType = 2
            ignoreUnknownSEI = true
            enablePruneSignal = false
            signalChannelMode = RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_TCP
        }
        roomEntry?.setParamsSettings(baiduRtcSettings)
    }

    /**
     * The order matters: the entry must be initialised before login, and the heartbeat runs once
     * joinRoom has started.
     */
    private fun enterRoom() {
        initRtcRoom()
        joinRoom()
        scheduleHeartbeat()
    }

    /**
     * Returns null for null, empty, repeated or non-JSON payloads, so callers treat null as
     * nothing new to handle.
     */
    fun parseSeiContent(seiData: ByteArray?): SdkMessage? {
        if (seiData == null || seiData.isEmpty()) {
            return null
        }
        val content = String(seiData)
        // Only consecutive repeats are filtered. With payloads A, A, B, A, the second A is
        // dropped, and B and the last A are both processed.
        if (TextUtils.isEmpty(content) || TextUtils.equals(content, lastSeiContent)) {
            //相同不处理
            return null
        }
        // Stored before parsing, so a malformed payload that repeats is also dropped without a
        // second parse attempt.
        lastSeiContent = content
        DigitalRuntime.log(TAG, "getNewSeiContent 处理新的 SEI 数据， content: $content")

        try {
            val sdkMessage = SdkMessage()
            sdkMessage.parse(JSONObject(content))
            return sdkMessage
        } catch (e: JSONException) {
            DigitalRuntime.log(TAG, "getNewSeiContent getNewSeiContent 解析异常， content: $content")
        }
        return null
    }

    private val rtcEventHandler: RtcEventListener = RtcEventListener()

    /**
     * An inner class, so its callbacks read and change the outer player's timers, flags, reply
     * state and statsReporter directly.
     */
    inner class RtcEventListener: IRtcEventHandler() {

        // Entries may be null and duplicated; a handler added twice gets each event twice.
        private val handlers: MutableList<IDigitalHumanEventHandler?> = ArrayList<IDigitalHumanEventHandler?>()

        // A null argument clears every handler, which destroy() uses; any other value removes one
        // matching entry.
        fun removeHandler(handler: IDigitalHumanEventHandler?) {
            if (handler == null) {
                handlers.clear()
            } else {
                handlers.remove(handler)
            }
        }

        fun addHandler(handler: IDigitalHumanEventHandler?) {
            handlers.add(handler)
        }
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            DigitalRuntime.log(TAG, "RtcEventHandler onConnectionStateChanged, state: ${DigitalHumanLiveUtils.describeState(state)}, reason:${reason}")
            when (state) {
                1 -> DigitalRuntime.log(TAG, "RtcEventHandler Reconnecting.. CONNECTION_STATE_DISCONNECTED:${reason}")
                // Only after a first frame has been seen does state 4 restart the reconnect timer,
                // also sized by timeoutJoin. Before that, the join timeout still covers the wait.
                4 -> {
                    DigitalRuntime.log(TAG, "RtcEventHandler Reconnecting.. reason:${reason}, firstFrameReceived: $firstFrameReceived, roomInfo?.timeoutJoinRoom: ${roomInfo?.timeoutJoin}")
                    if (firstFrameReceived) {
                        val timeoutJoinRoom = roomInfo?.timeoutJoin ?: 0
                        if (timeoutJoinRoom > 0) {
                            mainHandler.removeCallbacks(rtcReconnectTimeoutRunnable)
                            mainHandler.postDelayed(rtcReconnectTimeoutRunnable, timeoutJoinRoom * 1000L)
                        }
                    }
                }
            }
        }


        override fun onError(error: Int, msg: String, bundle: Bundle?) {
            DigitalRuntime.log(TAG, "RtcEventHandler onRtcError: $error: ${DigitalHumanLiveUtils.describeState(error)}, msg: $msg, bundle: $bundle")
            when(error) {
                501 -> DigitalRuntime.log(TAG, "RtcEventHandler 登录错误：channel io exception: msg:$msg,bundle:$bundle")
                506 -> DigitalRuntime.log(TAG, "RtcEventHandler Over max reconnection count")
            }
            // Every SDK error code, including 501 and 506, is forwarded as an RTC_SDK_ERROR. The
            // log-only cases above do not stop it.
            reportError(false, ErrorType.RTC_SDK_ERROR, error, msg)
        }

        override fun onFirstVideoFrame(uid: Long, width: Int, height: Int) {
            DigitalRuntime.log(TAG, "RtcEventHandler onFirstVideoFrame, uid:$uid, width:$width,height:$height")

            // uid 0 and the configured anchor uid are accepted; any other user's frame is ignored.
            // The same filter guards the join, leave and video-available callbacks.
            if (uid != 0L && uid != roomInfo?.anchorUid) {
                DigitalRuntime.log(TAG, "RtcEventHandler onFirstVideoFrame, firstFrameReceived: $firstFrameReceived, uid:$uid, remoteUid:${roomInfo?.anchorUid} 不一致，返回")
                return
            }

            fun onFirstFrameReceived() {
                // The join and reconnect timers are cleared on every accepted first-frame
                // callback, even a repeated one, but the one-time setup below runs only once.
                mainHandler.removeCallbacks(joinTimeoutRunnable)
                mainHandler.removeCallbacks(rtcReconnectTimeoutRunnable)
                if(firstFrameReceived) {
                    return
                }
                firstFrameReceived = true

                // Installed once per session; destroy() removes it by passing null. Stuck
                // durations reach both the handlers and the stats reporter on the main thread.
                videoView?.setVideoStuckCallback { duration ->
                    postToMain {
                        //视频卡顿
                        DigitalRuntime.log(TAG, "onVideoStuck 视频卡顿回调: $duration")
                        for (handler in ListUtils.copy(handlers)) {
                            handler?.onVideoStuck(duration)
                        }
                        statsReporter.reportVideoStuck(duration)
                    }
                }

                statsReporter.reportFirstFrame()

                val roomId: String = roomInfo?.roomName?:""
                for (handler in ListUtils.copy(handlers)) {
                    if (handler != null) {
                        handler?.onFirstFrame(roomId)
                    }
                }
            }

            postToMain {
                onFirstFrameReceived()
            }
        }

        override fun onRecvSEI(uid: Long, seiData: ByteArray?) {
            super.onRecvSEI(uid, seiData)
            val now = System.currentTimeMillis()

            // Stricter than the frame filter: uid 0 is rejected here, and only the exact anchor
            // uid with a payload is accepted.
            if (uid == 0L || uid != roomInfo?.anchorUid || seiData == null) {
                DigitalRuntime.log(TAG, "RtcEventHandler uid: $uid 不合法或，seiData 内容为空")
                return
            }

            // Parsing and deduplication run on the callback's own thread; only the state update
            // below is moved to the main thread.
            val sdkMessage = parseSeiContent(seiData)?:return

            //主线程
            fun onSEIRecv() {
                val data = sdkMessage.getData()
                if (null == data) {
                    return
                }

                val bizExt = data.replyId ?: ""
                // Timing values are saved before the state is checked, so even LISTENING messages
                // update what interrupt() sees.
                replyStartTime = data.timing?.startTime ?: 0
                if (replyStartTime <= 0) {
                    replyStartTime = 0
                }

                replyEndTime = data.timing?.endTime ?: 0
                if (replyEndTime <= 0) {
                    replyEndTime = 0
                }
                // REPLYING messages without a replyId are ignored after their timing has been
                // saved.
                if (data.state == ReplyState.REPLYING) {
                    if (TextUtils.isEmpty(bizExt)) {
                        return
                    }
                    // A new replyId arriving while another reply is open closes the old one first.
                    // For example, with current "a" and incoming "b", onReplyFinish("a") runs, and
                    // then "b" starts below.
                    if (!TextUtils.isEmpty(currentReplyId) && !TextUtils.equals(bizExt, currentReplyId)) {
                        DigitalRuntime.log(TAG, "RtcEventHandler 结束旧回复 $currentReplyId")
                        for (handler in ListUtils.copy(handlers)) {
                            handler?.onReplyFinish(currentReplyId)
                        }
                        currentReplyId = ""
                        lastReplyTime = 0
                    }
                    // onReplyStart and the stats start report fire once per replyId; later
                    // REPLYING messages for the same id skip this block.
                    if (TextUtils.isEmpty(currentReplyId)) {
                        currentReplyId = bizExt
                        DigitalRuntime.log(TAG, "RtcEventHandler 开始新回复 $currentReplyId")
                        for (handler in ListUtils.copy(handlers)) {
                            handler?.onReplyStart(currentReplyId)
                        }

                        statsReporter.reportReplyStart(now, data.roomId, data.uid, data.sequence, bizExt)
                    }

                    // intervalReplyTime of 0 or less turns off progress callbacks.
                    val interval = roomInfo?.intervalReplyTime?:0

                    //回复中不断回调
                    val timing = data.timing
                    if (timing != null && interval > 0) {
                        // Throttles onReplyTime. With interval 500 and lastReplyTime 0, timestamps
                        // 100, 600 and 900 give one callback, at 600, since 900 - 600 = 300 < 500.
                        if ((timing.timestamp - lastReplyTime) >= interval) {
                            lastReplyTime = timing.timestamp
                            for (handler in ListUtils.copy(handlers)) {
                                handler?.onReplyTime(currentReplyId, timing.timestamp)
                            }
                        }
                    }
                } else if (data.state == ReplyState.LISTENING) {
                    DigitalRuntime.log(TAG, "RtcEventHandler 回复结束 $currentReplyId, bizExt: $bizExt")
                    //静默完成
                    interrupting = false

                    // A replyId in the LISTENING message is finished as given, even if it differs
                    // from currentReplyId or no reply was started.
                    if (!TextUtils.isEmpty(bizExt)) {
                        for (handler in ListUtils.copy(handlers)) {
                            handler?.onReplyFinish(bizExt)
                        }
                    } else {
                        // Without a replyId, the open reply is finished from local state, except
                        // when the message carries the interrupt error code; then onInterrupt is
                        // sent instead of onReplyFinish.
                        if (currentReplyId.isNotEmpty() && data.errorCode != ServerErrorCode.INTERRUPT) {
                            // 后台没有反馈带有 bizExt的消息，此处下发完成，并带上sdk内部变量 currentReplyId
                            for (handler in ListUtils.copy(handlers)) {
                                handler?.onReplyFinish(currentReplyId)
                            }
                        }
                    }

                    // 输出中断事件
                    if (data.errorCode == ServerErrorCode.INTERRUPT) {
                        // onInterrupt names currentReplyId, which is "" if no reply was open.
                        for (handler in ListUtils.copy(handlers)) {
                            handler?.onInterrupt(currentReplyId)
                        }
                    }

                    // Reset after every LISTENING message, so the next REPLYING message with any
                    // replyId starts a new reply.
                    currentReplyId = ""
                    lastReplyTime = 0
                }
            }
            postToMain {
                onSEIRecv()
            }
        }

        override fun onRemoteUserAudioAvailable(uid: Long, name: String?, available: Boolean) {
            DigitalRuntime.log(TAG, "RtcEventHandler onRemoteUserAudioAvailable, uid:$uid, available:$available")
        }

        override fun onRemoteUserJoinRoom(uid: Long, name: String) {
            DigitalRuntime.log(TAG, "RtcEventHandler onRemoteUserJoinRoom uid:$uid,name:$name")

            // Posts the rest to the main thread because it touches timers and the view binding.
            if (uid != 0L && uid != roomInfo?.anchorUid) {
                DigitalRuntime.log(TAG, "RtcEventHandler onRemoteUserJoinRoom uid:$uid, remoteUid:${roomInfo?.anchorUid} 不一致，返回")
                return
            }

            // The anchor rejoining cancels the leave and reconnect timers and binds the video view
            // to that uid.
            postToMain {
                mainHandler.removeCallbacks(remoteUserLeaveTimeoutRunnable)
                mainHandler.removeCallbacks(rtcReconnectTimeoutRunnable)
                videoView?.let {
                    roomEntry?.setRemoteDisplay(it, uid)
                }
            }
        }

        override fun onRemoteUserLeaveRoom(uid: Long, name: String) {
            DigitalRuntime.log(TAG, "RtcEventHandler onRemoteUserLeaveRoom uid:$uid, name:$name，超时时间: ${roomInfo?.timeoutDhLeave}")

            if (uid != 0L && uid != roomInfo?.anchorUid) {
                DigitalRuntime.log(TAG, "RtcEventHandler onRemoteUserLeaveRoom uid:$uid, remoteUid:${roomInfo?.anchorUid} 不一致，返回")
                return
            }

            // timeoutDhLeave is in seconds. The timer is armed off the main thread's queue
            // directly, and it fires errno 208 unless the anchor rejoins first.
            val timeoutDhLeave = roomInfo?.timeoutDhLeave
            if (timeoutDhLeave != null && timeoutDhLeave > 0) {
                mainHandler.postDelayed(remoteUserLeaveTimeoutRunnable, timeoutDhLeave * 1000L)
            }
            // Reported locally only, so it reaches eventHandler every time, does not cancel timers
            // and does not use up the one-error budget.
            reportError(false, ErrorType.DIGITAL_SDK_ERROR, 203, "远端用户离开房间", reportToServer = false)
        }

        override fun onNetworkChanged(isAvailable: Boolean) {
            postToMain {
                DigitalRuntime.log(TAG, "RtcEventHandler onNetworkChanged isAvailable: $isAvailable，超时时间：${roomInfo?.timeoutNetDc}")
                // Each loss restarts the network timer from zero; regaining the network cancels
                // it.
                if (!isAvailable) {
                    DigitalRuntime.log(msg = "当前无网络连接，恢复网络后自动重连")
                    mainHandler.removeCallbacks(netErrorTimeoutRunnable)
                    val timeoutNetDc = roomInfo?.timeoutNetDc
                    if (timeoutNetDc != null && timeoutNetDc > 0) {
                        mainHandler.postDelayed(netErrorTimeoutRunnable, timeoutNetDc * 1000L)
                    }
                } else {
                    DigitalRuntime.log(msg = "网络连接可用")
                    mainHandler.removeCallbacks(netErrorTimeoutRunnable)
                }
            }
        }

        override fun onRemoteUserVideoAvailable(uid: Long, name: String?, available: Boolean) {
            DigitalRuntime.log(TAG, "RtcEventHandler onRemoteUserVideoAvailable, uid:$uid, available:$available")
            if (uid != 0L && uid != roomInfo?.anchorUid) {
                DigitalRuntime.log(TAG, "RtcEventHandler onRemoteUserVideoAvailable, uid:$uid, remoteUid:${roomInfo?.anchorUid} 不一致，返回")
                return
            }
            postToMain {
                statsReporter.reportRemoteVideo()
            }
        }

        override fun onRoomDataMessage(message: ByteBuffer?) {
            // The payload is decoded with the platform default charset only for logging.
            DigitalRuntime.log(TAG, "RtcEventHandler onRoomDataMessage : ${Charset.defaultCharset().decode(message)}")
        }

        override fun onRoomDisbanded(roomId: Long) {
            DigitalRuntime.log(TAG, "RtcEventHandler onDisbandRoom: ${roomInfo?.roomName}")
            reportError(false, ErrorType.DIGITAL_SDK_ERROR, 202, "当前房间已解散")
        }

        override fun onStreamChangedState(
            uid: Long,
            name: String?,
            opt: Int,
            url: ArrayList<RtcStream>?
        ) {
            DigitalRuntime.log(TAG, "RtcEventHandler onStreamChangedState uid:$uid,name:$name, opt:$opt")
        }

        override fun onUserKickOff(uid: Long) {
            DigitalRuntime.log(TAG, "RtcEventHandler onUserKickOff kick off: $uid， currentUid: ${roomInfo?.uid}")

            // A kick-off counts only when it names the local uid; other uids and 0 are ignored.
            if ((uid != 0L) && (uid == roomInfo?.uid)) {
                reportError(false, ErrorType.DIGITAL_SDK_ERROR, 201, "当前用户被踢出房间")
            }
        }

        override fun onUserMessage(fromUser: Long, message: String) {
            DigitalRuntime.log(TAG, "RtcEventHandler onUserMessage id: $fromUser msg: $message")
        }

        override fun onLoginSuccess(roomId: Long, uid: Long, elapsed: Int) {
            postToMain {
                DigitalRuntime.log(TAG, "RtcEventHandler onLoginSuccess, roomId:$roomId, uid: $uid, elapsed: $elapsed")
                statsReporter.reportLoginSuccess()
            }
        }
    }

    // ---------  IDigitalHumanRoom interfaces  ---------  ---------  ---------  ---------
    override fun destroy() {
        DigitalRuntime.log(TAG, "release baiduRtcRoom ${roomEntry}")
        // The leave request goes out first, while roomInfo and statsReporter are still usable, and
        // the local entry is torn down after it.
        quitRoom()

        roomEntry?.logout()
        roomEntry?.destroy()
        videoView?.setVideoStuckCallback(null)
        rtcEventHandler.removeHandler(null)
        roomEntry = null
        videoView = null
        // Removes every pending runnable on this handler: heartbeat, all timeouts and queued
        // postToMain blocks.
        mainHandler.removeCallbacksAndMessages(null)
    }

    // The view exists from setup() until release(); asking outside that span is a caller error.
    override fun getPlayerView(): View = checkNotNull(videoView?.renderView) { "player view not ready: call setup() first" }


    /**
     * Preconditions: reply timing has been seen (both times non-zero) and no interrupt is pending.
     * Otherwise the callback gets ILLEGAL_ERROR_CODE. On success the API result is only logged;
     * the callback is used only for errors.
     */
    override fun interrupt(
        interruptCallback: IDigitalInterruptCallBack?,
    ) {
        DigitalRuntime.log(TAG, "interrupt")
        // Both times hold what the last SEI message carried, so this refuses an interrupt until a
        // message with positive start and end times arrives.
        if (replyStartTime == 0L ||
            replyEndTime == 0L) {
            //静默态
            interruptCallback?.onError(IDigitalInterruptCallBack.ILLEGAL_ERROR_CODE, "当前状态是静默态，不支持打断")
            return
        }

        if (interrupting) {
            interruptCallback?.onError(IDigitalInterruptCallBack.ILLEGAL_ERROR_CODE, "已经发送过中断请求，请稍后再试")
            return
        }

        // Set before the request is sent and cleared only by a later LISTENING SEI message, not by
        // the API response.
        interrupting = true

        val roomName = roomInfo?.roomName
        if (roomName != null) {
            val ak = roomInfo?.ak ?: ""
            val token = roomInfo?.businessToken ?: ""
            // The reply window from SEI is sent to the room API together with the credentials.
            DigitalRoomApi
                .submitAnswer(ak, roomName, token, replyStartTime, replyEndTime, object :
                    DataCallback<ApiResponse3?> {
                    override fun onDataLoaded(result: ApiResponse3?) {
                        DigitalRuntime.log(TAG, "interrupt: ${roomName}, onDataLoaded: ${result?.errno}, ${result?.message}")
                    }

                    // A null error object is reported as errno -10 with an empty message.
                    override fun onError(error: ErrorInfo?) {
                        DigitalRuntime.log(TAG, "interrupt: ${roomName}, onError: ${error?.errno}, ${error?.errorMsg}")
                        interruptCallback?.onError(error?.errno ?: -10, error?.errorMsg ?: "")
                    }
                })
        }
    }

    override fun mute(mute: Boolean) {
        DigitalRuntime.log(TAG, "mute: $mute")
        // Does nothing before setup() or after destroy(), because roomEntry is null then.
        roomEntry?.muteSpeaker(mute)
    }

    /**
     * Must be called once before any other use; getPlayerView() and mute() depend on the entry and
     * view created here.
     */
    override fun setup() {
        DigitalRuntime.log(TAG, "init: ak: ${roomInfo?.ak}")

        statsReporter.start()

        // Creates a new entry on each call, replacing any earlier one without destroying it.
        roomEntry = RtcRoomProvider.createRoomEntry()
        videoView = roomEntry?.videoView()
        videoView?.init(context)
        videoView?.setVideoScaleType(IRtcVideoViewEntry.ScalingType.SCALE_ASPECT_FILL)
        val rtcVideoView = videoView?.renderView
        // This listener only logs attach and detach; rendering is bound to the anchor in
        // onRemoteUserJoinRoom.
        rtcVideoView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                DigitalRuntime.log(TAG, "rtcVideoView $v: onViewAttachedToWindow")
            }

            override fun onViewDetachedFromWindow(v: View) {
                DigitalRuntime.log(TAG, "rtcVideoView $v: onViewDetachedFromWindow")
            }

        })
        DigitalRuntime.log(TAG, "init preEnter true")

        // Runs last, after the view exists, so setRemoteDisplay has a view to bind when the anchor
        // joins.
        enterRoom()
    }
}
