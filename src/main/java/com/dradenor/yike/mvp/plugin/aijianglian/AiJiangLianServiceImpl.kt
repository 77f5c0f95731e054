/*
 * Runs one AI speaking-practice interaction in a live class room. On a start signal it checks
 * cached answer state, fetches a token and opens a long connection through LcsNativeAPI, records
 * microphone audio through the video presenter and streams it in batches, then sends the
 * recognized text as a chat request. Incoming connection messages are routed by msgType and
 * action: recognized text triggers the chat, evaluation text and reply audio are buffered until
 * the view is ready, and an interact_submit payload is converted and handed to the interact result
 * service. The shared connectionId, requestId and request counter live in AiJiangLianConstant, and
 * text and audio messages whose requestId differs from the current one are dropped. Main-thread
 * Handler runnables enforce 60-second timeouts and a delayed switch to the evaluation view, while
 * onJiangLianEnd and releaseRes undo this state.
 */
package com.dradenor.yike.mvp.plugin.aijianglian

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.AudioEngineListener
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.HostConfig
import com.baidu.media.LiveCommonHelper
import com.baidu.media.NetRequestSender
import com.baidu.media.PacketQueue
import com.baidu.media.SignalModel
import com.baidu.media.SoundLevelBean
import com.baidu.media.StatLogger
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.InteractResultLcsBean
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.airclass.api.SimpleLcsListener
import com.syronix.plugin.model.H5PluginData
import com.dradenor.gson.GsonUtils
import com.dradenor.live_asr.AIWriteStartTokenInfo
import com.dradenor.yike.dot.util.GsonUtil
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.convertData
import com.dradenor.yike.mvp.commoninteract.model.CommonInteractSubmitResultData
import com.dradenor.yike.mvp.commoninteract.type.InteractResultPopFrom
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.people.IAudioPlayListener
import com.dradenor.yike.mvp.people.IAudioSpeakService
import com.dradenor.yike.mvp.plugin.aijianglian.bean.VolumeInfo
import com.dradenor.yike.mvp.plugin.aijianglian.callback.AiJiangLianEventCallback
import com.dradenor.yike.mvp.plugin.aijianglian.view.AiJiangLianView
import com.dradenor.yike.mvp.plugin.interactresult.InteractResultServiceImpl
import com.dradenor.yike.mvp.plugin.interactresult.LableChangeCallback
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter
import com.dradenor.yike.mvp.view.LottieAnimationType

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Component service for one room; classContainer is only passed on to the view, and courseId and
 * lessonId key every RoomData and InitRoomCache lookup made here.
 */
class AiJiangLianServiceImpl(
    controllerProvider: ComponentHost,
    videoPlayerPresenter: MvpVideoPlayerPresenter,
    statusManager: UserStatusManager,
    classContainer: ViewGroup,
    courseId: Long,
    lessonId: Long
) : AbsComponentService(controllerProvider), IAiJiangLianService {
    /**
     * 30-second countdown started when recording starts; it shows the low-volume prompt at the end
     * only if no positive sound level was reported.
     */
    private var timer: CountDownTimer?=null
    private var isShowResult: Boolean = false
    private val TAG = "jianglian"
    /**
     * Recorder callback registered with the video presenter while ASR is active; the same instance
     * must still be held when it is removed, so it is nulled only after removal.
     */
    var audioListener: AudioEngineListener? = null
    /**
     * Holds evaluation text that arrives before startShowPigaiView is true; it is flushed to the
     * view, in arrival order, when the evaluation view is shown.
     */
    private val textBuilder = SpannableStringBuilder()
    /**
     * Accumulates every asr_full_text segment; startChat sends the whole content as chatText, and
     * it is cleared on retry and release.
     */
    private val asrStrBuilder = StringBuilder()
    /**
     * Player obtained in initZmsSoundSdk; while it is null, every play, pause and append call here
     * does nothing.
     */
    private var audioService: IAudioSpeakService? = null
    /**
     * Reply audio frames (msgType 3) that arrive before playVolumeByZms has drained the queue,
     * kept with their finished flag.
     */
    private val volumeList = PacketQueue<VolumeInfo>()
    private var hasInitEdAsrListener = false//是否监听了asr 录音
    /**
     * Microphone chunks waiting to be merged and sent as one binary message.
     */
    private val audioDataCache = mutableListOf<ByteArray>()  // 缓存音频数据
    /**
     * Sum of the chunk sizes in audioDataCache, used to size the merge buffer; reset together with
     * the cache.
     */
    private var currentTotalLength = 0  // 当前总音频数据长度
    /**
     * Last self sound level reported by the recorder; read when the countdown finishes.
     */
    private var currentSoundLevel = 0.0f  // 当前录音音量

    /**
     * llmAnswer and highLight come from the initroom cache through checkAnswerStatus and are used
     * to restore an answered view.
     */
    private var llmAnswer = ""
    private var highLight = ArrayList<String>()

    /**
     * All timeouts and every view update triggered from connection callbacks are posted to this
     * main-looper handler.
     */
    var mMainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Delayed runnable that switches to the evaluation view; posted by parseInteractResult and
     * removed in onJiangLianEnd.
     */
    private var mRunnable: Runnable? = null
    /**
     * Number of recorder chunks per binary send, e.g. 13 chunks of 640 bytes are merged and sent
     * as one 8320-byte message.
     */
    private val SEND_INTERVAL_COUNT = 13  // 发送间隔

    /**
     * Set when recording is requested with no connection; a later connect success sees it, starts
     * ASR and clears it.
     */
    private var mIsReConnecting = false
    /**
     * False routes reply audio into volumeList, true appends it straight to the player; it becomes
     * true only after playVolumeByZms drains the queue.
     */
    private var volumeListRemoveNull = false


    private var mVideoPresenter: MvpVideoPlayerPresenter? = null
    private var mContext: Context? = null
    private var mContainer: ViewGroup? = null
    private var mAiJiangLianView: AiJiangLianView? = null
    private var mCourseId: Long = 0
    private var mLessonId: Long = 0
    /**
     * startChat arms its timeout only while this is at most 1, so at most two chat timeouts are
     * armed per interaction.
     */
    private var mChatTimeoutRetryCount = 0
    /**
     * The submit callback arms the ASR timeout only while this is at most 1; it is incremented
     * there and not reset by onJiangLianStart or onJiangLianEnd.
     */
    private var mASRTimeoutRetryCount = 0
    /**
     * Error 10012 and spam counts decide whether the error view offers a retry: only the first
     * occurrence, when the count is 1, does.
     */
    private var mASRErrorCount = 0
    private var mSpamCount = 0
    private var isAnswered = false //自动检测拿到。
    /**
     * receiveInteractResult and pigaiAudioFinish must both be true before parseInteractResult
     * acts, so whichever of the two events comes second triggers it.
     */
    private var receiveInteractResult = false
    private var pigaiAudioFinish = false
    private var currentInteractId = 0L
    @Volatile
    private var startShowPigaiView = false

    /**
     * Last interact_submit payload, kept so paiGaiAudioFinish can parse it if that result arrived
     * first.
     */
    private var dataObjWrap : JSONObject? = null
    private var highlightsWrap: JSONArray ?= null

    var L: TaggedLogger = TaggedLogger(TAG, true)
    private var userStatusManager: UserStatusManager? = null

    /**
     * Runs once per service; the host context must be an Activity, otherwise the cast throws, and
     * its layout must contain the plugin container.
     */
    init {
        mVideoPresenter = videoPlayerPresenter
        mContext = controllerProvider.context
        mContainer = (mContext as Activity).findViewById(R.id.plugin_ai_jianglian)
        mAiJiangLianView =
            AiJiangLianView(mContainer, classContainer, courseId, lessonId)
        mCourseId = courseId
        mLessonId = lessonId
        // Fixed for the service's lifetime and used as the prefix of every requestId, e.g.
        // timeStamp "1000" with number 2 gives requestId "10002".
        AiJiangLianConstant.timeStamp = System.currentTimeMillis().toString()
        userStatusManager  = statusManager
    }

    /**
     * Resumes player audio paused in onStop, then forwards the resume to the view.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        audioService?.resumePlayerAudio()
        mAiJiangLianView?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mAiJiangLianView?.onPause()
    }

    /**
     * Pauses player audio while the activity is stopped; onResume resumes it.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        audioService?.pausePlayerAudio()
        mAiJiangLianView?.onStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Besides the base behaviour, closes the connection, the player, the recorder and the view
     * through releaseRes.
     */
    override fun forceFinishNoneAnyFeedback() {
        super.forceFinishNoneAnyFeedback()
        releaseRes()
    }

    @Throws(JSONException::class)
    override fun onJiangLianStart(model: SignalModel, signalStr: JSONObject) {
        startShowPigaiView = false
        receiveInteractResult = false
        pigaiAudioFinish = false
        dataObjWrap  = null
        highlightsWrap = null
        mIsReConnecting = false
        mChatTimeoutRetryCount = 0
        isShowResult = false
        currentInteractId = signalStr.getLong("interactId")
        volumeListRemoveNull = false
        L.i("", "jianglian start")
        // checkAnswerStatus only overwrites isAnswered, llmAnswer and highLight when a matching
        // entry exists; otherwise the values reset by onJiangLianEnd remain.
        checkAnswerStatus(mCourseId,mLessonId,currentInteractId)
        if(isAnswered && TextUtils.isEmpty(llmAnswer)){
            L.d("", "已作答，但llmAnswer没有数据")
            return
        }
        // The token request is asynchronous, so the view and callbacks below are set up before the
        // connection exists; recording started too early triggers a reconnect instead.
        initLcsSocketConnection()
        mAiJiangLianView?.initAiView()
        StatLogger.log(AiBxStat.K88_001, "courseID",mCourseId.toString(), "lessonID",mLessonId.toString())
        if (model.defaultMode == 2 || isAnswered) {
            mAiJiangLianView?.restoreShow(isAnswered, llmAnswer, highLight)
        } else {
            mAiJiangLianView?.showAiView()
        }
        mAiJiangLianView?.setEventCallback(object : AiJiangLianEventCallback {
            override fun finish() {
                releaseRes()
            }

            override fun startRecord() {
                // A fresh recording passes isRestart false, which increments the request number
                // and sends asr_start under a new requestId.
                aiWStartAudioListener(false)
            }

            // Sends asr_end and stops the microphone, then arms a 60-second ASR timeout that
            // asr_end or spam replies cancel. On the first arming the counter becomes 1, so the
            // timeout view offers a retry; on the second it becomes 2 and offers none; later
            // submits arm no timeout.
            override fun submit() {
                removeAsrListener()
                StatLogger.log(
                    AiBxStat.K88_002, "courseID", mCourseId.toString(),
                    "lessonID", mLessonId.toString()
                )
                if(mASRTimeoutRetryCount <= 1){
                    mASRTimeoutRunnable?.let {
                        mMainHandler.removeCallbacks(it)
                    }
                    mASRTimeoutRetryCount++
                    mASRTimeoutRunnable = Runnable {
                        mAiJiangLianView?.showCunGongView(
                            14,
                            "雪球工作量太大，出错啦！",
                            "重新作答", mASRTimeoutRetryCount <= 1
                        )
                    }
                    mASRTimeoutRunnable?.let {
                        mMainHandler.postDelayed(it,60 * 1000)
                    }
                }
            }
            // newRequestId true gives a new requestId and asr_start; false keeps the current
            // requestId and sends asr_restart.
            override fun retry(newRequestId:Boolean) {
                retryByRecord(newRequestId)
                StatLogger.log(
                    AiBxStat.K88_003, "courseID", mCourseId.toString(),
                    "lessonID", mLessonId.toString()
                )
            }

            // Drains buffered reply audio into the player and switches later frames to direct
            // playback.
            override fun startPlayResultByZms() {
                playVolumeByZms()
            }

            // Re-sends chat_start with the whole accumulated recognized text under the current
            // requestId.
            override fun sendChatStartAgain() {
                L.i("", "sendChatStartAgain")
                startChat()
            }

            override fun resetTimer() {
                startCountdown()
            }

            // If interact_submit has already stored its payload, this completes the pair and the
            // parse is posted to the main thread; otherwise the later interact_submit message
            // triggers it.
            override fun paiGaiAudioFinish() {
                pigaiAudioFinish = true
                if (dataObjWrap != null && highlightsWrap!= null) {
                    mMainHandler.post {
                        dataObjWrap?.let {
                            parseInteractResult(it,highlightsWrap)
                        }
                    }
                }
            }

        })

        initZmsSoundSdk()
    }


    /**
     * Closes the connection and the player, stops recording if it is active, releases the view and
     * clears every buffer. The recorder listener is removed before audioListener is nulled so the
     * presenter gets the registered instance. Handler runnables and the countdown are not
     * cancelled here; onJiangLianEnd does that.
     */
    fun releaseRes() {
        L.i("", "releaseRes")
        releaseLcsSocketConnection()
        audioService?.stopPlayerAudio()
        audioService?.releasePlayAudioSpeak()
        // Until initZmsSoundSdk runs again, all player calls in this class do nothing.
        audioService = null
        L.i("", "停止录音")
        if(hasInitEdAsrListener){
            hasInitEdAsrListener = false
            mVideoPresenter?.stopAudioListener(false)
            mVideoPresenter?.removeAudioRecordListener(audioListener)
        }

        mAiJiangLianView?.release()
        asrStrBuilder.clear()
        textBuilder.clear()
        volumeList.clear()
        audioDataCache.clear()
        audioListener = null
    }

    /**
     * ASR and chat timeout runnables; kept so later replies, a new arming or onJiangLianEnd can
     * remove them from the handler.
     */
    private var mASRTimeoutRunnable: Runnable? = null
    private var mChatTimeoutRunnable: Runnable? = null
    /**
     * Cancels the delayed view switch, both timeouts and the countdown, resets per-interaction
     * flags and payloads, and tells the status manager to run the result exit animation. The long
     * connection stays open; releaseLcsSocketConnection or releaseRes closes it.
     */
    override fun onJiangLianEnd() {
        L.i("", "jianglian end")
        mRunnable?.let {
            mMainHandler.removeCallbacks(it)
        }
        mAiJiangLianView?.releaseNormal()
        currentInteractId = 0
        isAnswered = false //自动检测拿到。
        llmAnswer = ""
        userStatusManager?.updateInteractResultStaus(InteractResultLcsBean(), LottieAnimationType.RESULT_EXIT_ANIMATOR,true)
        mChatTimeoutRetryCount = 0
        mRunnable = null
        mChatTimeoutRunnable?.let {
            mMainHandler.removeCallbacks(it)
        }
        mASRTimeoutRunnable?.let {
            mMainHandler.removeCallbacks(it)
        }
        mChatTimeoutRunnable = null
        stopCountdown()
        mSpamCount = 0
        mASRErrorCount = 0
        mIsReConnecting = false
        pigaiAudioFinish = false
        receiveInteractResult =false
        startShowPigaiView = false
        dataObjWrap = null
        highlightsWrap = null
    }

    /**
     * Clearing connectionId lets dealConnection build a new connection and makes
     * aiWStartAudioListener reconnect instead of sending.
     */
    override fun releaseLcsSocketConnection() {
        if (!TextUtils.isEmpty(AiJiangLianConstant.connectionId)) {
            LcsNativeAPI.closeSimpleLcs(AiJiangLianConstant.connectionId)
            AiJiangLianConstant.connectionId = ""
        }
    }


    /**
     * With no connection it only sets mIsReConnecting and requests a token; the connect-success
     * callback then calls back here with isRestart false. The hasInitEdAsrListener guard prevents
     * a second asr_start and a second recorder listener while recording is active.
     */
    override fun aiWStartAudioListener(isRestart: Boolean) {
        if (TextUtils.isEmpty(AiJiangLianConstant.connectionId)) {
            L.d("", "connectionId is null,长链接目前连接失败，重连")
            //重新走建链的流程
            mIsReConnecting = true
            initLcsSocketConnection()
            return
        }



        if (!hasInitEdAsrListener) {
            if (!isRestart) {
                // Only fresh starts advance the counter, e.g. number 2 becomes 3 and requestId
                // becomes timeStamp + "3"; a restart reuses the current number.
                AiJiangLianConstant.number += 1
            }
            val type = if (isRestart) {
                "asr_restart"
            } else {
                "asr_start"
            }
            val reqId = AiJiangLianConstant.timeStamp + AiJiangLianConstant.number
            AiJiangLianConstant.requestId = reqId
            hasInitEdAsrListener = true
            L.i("", "发送ASR数据给长链接，并监听数据，开启流媒体录音 requestId：" + AiJiangLianConstant.requestId)
            val jsonObject = JSONObject()
            jsonObject.put("liveRoomId", RoomData.getLiveRoomId(mCourseId, mLessonId))
            jsonObject.put("lessonId", mLessonId)
            jsonObject.put("courseId", mCourseId)
            jsonObject.put("operatorUid", LiveCommonHelper.getInstance().uid3)
            jsonObject.put("interactId", currentInteractId)
            jsonObject.put("pathInfo", RoomData.getPathInfo(mCourseId, mLessonId))//获取通用数据
            val pathInfo = RoomData.getClassCommonData(mCourseId, mLessonId)
            // getClassCommonData must return a JSON object string, otherwise this constructor
            // throws JSONException.
            val pathJsonInfo = JSONObject(pathInfo)
            jsonObject.put("classCommonData", pathJsonInfo)  //classCommonData


            val asrStartObject = JSONObject()
            asrStartObject.put("audioType", 1)
            asrStartObject.put("requestId", AiJiangLianConstant.requestId)
            asrStartObject.put("service", "chat")
            asrStartObject.put("action", type)
            asrStartObject.put("type", "ai_practice")
            asrStartObject.put("data", jsonObject)
            // asr_start goes out before the microphone starts, so the first binary chunks follow
            // the start message on the connection.
            LcsNativeAPI.sendSimpleLcsText(
                AiJiangLianConstant.connectionId,
                asrStartObject.toString()
            )
            // The countdown starts with recording so a silent microphone produces the low-volume
            // prompt after 30 seconds.
            startCountdown()
            mVideoPresenter?.startAudioListener(false, null)
            audioListener = object : AudioEngineListener {
                override fun onAudioRecordCallback(
                    data: ByteArray?,
                    sampleRate: Int,
                    channelCount: Int,
                    bitDepth: Int,
                    type: Int,
                    extParams: String?
                ) {
                    // Null or empty callbacks add nothing to the batch count.
                    if (data == null || data.isEmpty()){
                        return
                    }
                    audioDataCache.add(data)
                    currentTotalLength += data.size

                    // 当累积的样本数达到间隔时发送
                    if (audioDataCache.size >= SEND_INTERVAL_COUNT) {
                        // Sized from the running total, e.g. 13 chunks of 640 bytes give an
                        // 8320-byte buffer filled in arrival order.
                        val sendBuffer = ByteArray(currentTotalLength)
                        var offset = 0

                        // 合并缓存中的数据
                        for (chunk in audioDataCache) {
                            System.arraycopy(chunk, 0, sendBuffer, offset, chunk.size)
                            offset += chunk.size
                        }

                        // 发送合并后的数据
                        if (!TextUtils.isEmpty(AiJiangLianConstant.connectionId)) {
                            // Without a connection the merged batch is not sent and is still
                            // dropped when the cache is cleared below.
                            LcsNativeAPI.sendSimpleLcsBinary(
                                AiJiangLianConstant.connectionId,
                                sendBuffer
                            )
                        }

                        // 清空缓存
                        audioDataCache.clear()
                        currentTotalLength = 0
                    }
                }

                override fun onOthersSoundLevel(zegoSoundLevelInfos: Array<SoundLevelBean>?) {

                }

                // Any positive level cancels the countdown, and nothing here restarts it, so the
                // low-volume prompt appears only when the first 30 seconds stay silent.
                override fun onSelfSoundLevel(streamId: String?, soundLevel: Float) {
                    currentSoundLevel = soundLevel
                    if(soundLevel > 0f){
                        stopCountdown()
                    }
                }

                override fun onStartSucess() {

                }

                override fun onStartError(error: String?) {

                }
            }
            // Registered after startAudioListener; removeAsrListener, retryByRecord and releaseRes
            // remove it again.
            mVideoPresenter?.addAudioRecordListener(audioListener)
        }
    }

    /**
     * Cancels any running countdown first so only one is active; the 1-second ticks do nothing and
     * only the 30-second finish is used.
     */
    fun startCountdown(){
        timer?.cancel()
        timer = object : CountDownTimer(30000, 1000) {
            // 计时器的回调函数
            override fun onTick(millisUntilFinished: Long) {
            }
            // 计时器结束的回调函数
            override fun onFinish() {
                if(currentSoundLevel <= 0f){
                    mAiJiangLianView?.showLowVolume()
                }
            }
        }
        timer?.start()
    }


    fun stopCountdown(){
        timer?.cancel()
    }

    override fun showLowVolume() {
        mAiJiangLianView?.showLowVolume()
    }

    /**
     * Fetches the player from the controller provider and initializes it with a listener that only
     * logs.
     */
    override fun initZmsSoundSdk() {
        audioService = ControllerProvider.getInstance()
            .getManager(IAudioSpeakService::class.java)
        audioService?.initPlayAudio(object : IAudioPlayListener {
            override fun startPlayAppendPeopleCall() {
                L.i("", "jianglian startPlayAppend")
            }

            override fun endPlayAppendPeopleCall() {
                L.i("", "jianglian endPlayAppendPeople")
            }

            override fun endPlayPeopleCall() {
                L.i("", "jianglian endPlay")
            }

            override fun endPlayErrorCall() {
                L.i("", "jianglian endPlayError")
            }
        })
    }

    /**
     * Re-initializes the player through initPlayAudioNoEngin after dealStopAudioPlay has stopped
     * it.
     */
    fun dealInitAudio() {
        audioService?.initPlayAudioNoEngin(object : IAudioPlayListener {
            override fun startPlayAppendPeopleCall() {
                L.i("", "startPlayAppendPeople2")
            }

            override fun endPlayAppendPeopleCall() {
                L.i("", "endPlayAppendPeople2")
            }

            override fun endPlayPeopleCall() {
                L.i("", "endPlayPeople2")
            }

            override fun endPlayErrorCall() {
                L.i("", "endPlayError2")
            }
        })
    }

    override fun dealStopAudioPlay() {
        audioService?.stopPlayerAudio()
        dealInitAudio()
    }

    /**
     * Requests a start token asynchronously. On a non-empty token it builds the connection config
     * (up to 3 automatic reconnects, 10-second ping) with a wss URL from the DNS host and passes
     * it to dealConnection. An empty token or a network error is only logged, so no connection is
     * made and mIsReConnecting stays set.
     */
    override fun initLcsSocketConnection() {
        L.i("", "开始获取Token")
        val startToken = AIWriteStartTokenInfo.Input.buildInput()
        NetRequestSender.sendRequest(
            LiveCommonHelper.getApplication(), startToken,
            object : Net.SuccessListener<AIWriteStartTokenInfo>() { override fun onResponse(writeStartModel: AIWriteStartTokenInfo) {
                if (!TextUtils.isEmpty(writeStartModel.token)) {
                    L.i("", "获取Token成功")
                    val connectJsonObj = JSONObject()
                    connectJsonObj.put(
                        "uId",
                        LiveCommonHelper.getInstance().uid3.toString()
                    )
                    connectJsonObj.put("reconnect_max_count", 3)
                    connectJsonObj.put("ping_interval_secs", 10)
                    connectJsonObj.put("auto_reconnect", true)
                    val dns = HostConfig.getDnsHost()
                    val urlConnectWssUrl = if (!TextUtils.isEmpty(dns)) "wss://$dns" else ""
                    val url = "$urlConnectWssUrl/classai/ws/connect"
                    connectJsonObj.put("url", url)
                    connectJsonObj.put("token", writeStartModel.token)
                    L.i("", "获取到token值，去建链  urlConnectWssUrl= $urlConnectWssUrl")
                    dealConnection(connectJsonObj.toString())
                } else {
                    L.i("", "获取token失败，token值为空")
                }
            } }, object : Net.ErrorListener() { override fun onErrorResponse(netError: com.baidu.homework.common.net.NetError) { L.i("", "获取token失败:" + netError.message) } })
    }

    //建立长链接
    fun dealConnection(dataOut: String) {
        // A non-empty connectionId means a connection exists or has already succeeded, so a second
        // one is not started.
        if(!TextUtils.isEmpty(AiJiangLianConstant.connectionId)){
            L.i("", "长链接已经有了，不重复建链")
            return
        }
        L.i("", "开始长链接建立链接")
        //获取到connectionId 去进行评测的链接
        LcsNativeAPI.startSimpleLcs(dataOut, object : SimpleLcsListener {
            @Throws(JSONException::class)
            override fun onSimpleLcsMessage(
                connectionId: String?,
                text: String?,
                msgType: Int,
                data: ByteArray?
            ) {
                L.i("", "onSimpleLcsMessage msgType= $msgType  text= $text")
                // 0 and 1 report the connection result, 2 carries a JSON text message, and 3
                // carries reply audio bytes with a JSON text header.
                when (msgType) {
                    0, 1 -> {
                        //0 连接失败，1 连接成功
                        if (msgType == 0) {
                            // Clearing the id makes the next aiWStartAudioListener call fetch a
                            // token and reconnect.
                            AiJiangLianConstant.connectionId = ""
                            L.i("", "长链接连接失败")
                        }
                        if (msgType == 1) {
                            if (connectionId != null) {
                                AiJiangLianConstant.connectionId = connectionId
                                L.i("", "长链接连接成功")
                                // Resumes a recording that was requested while there was no
                                // connection.
                                if (mIsReConnecting){
                                    aiWStartAudioListener(false)
                                    mIsReConnecting = false
                                }
                            }
                        }
                    }

                    2 -> {
                        val jsonObject = if (text != null) {
                            JSONObject(text)
                        } else {
                            null
                        }
                        val requestIdWrap = jsonObject?.optString("requestId") ?:""
                        val action = jsonObject?.optString("action") ?:""
                        val dataObj = jsonObject?.optJSONObject("data")
                        var textWrap = ""
                        var status = ""
                        var type = ""
                        var errorCode = -1
                        var errMsg = ""
                        // These locals shadow the fields of the same names; interact_submit copies
                        // them into the fields through this@AiJiangLianServiceImpl.
                        var dataObjWrap : JSONObject ?=null
                        var highlightsWrap: JSONArray ?= null
                        var message = ""
                        dataObj?.let {
                            textWrap = it.optString("text")
                            status = it.optString("status")
                            type = it.optString("type")
                            errorCode = it.optInt("errNo")
                            errMsg = it.optString("errMsg")
                            dataObjWrap = it.optJSONObject("data")
                            highlightsWrap = it.optJSONArray("highlights")
                            message = it.optString("message")
                        }
                        // Drops replies that belong to an earlier requestId, e.g. to an attempt
                        // abandoned by a retry with a new id.
                        if(AiJiangLianConstant.requestId != requestIdWrap){
                            L.i("", "type为2时requestId不符合，拦截掉")
                            return
                        }
                        when(action){
                            "asr_text" -> {
                            }
                            "asr_full_text" -> {
                                // Each full-text segment immediately triggers a chat_start
                                // carrying all text accumulated so far.
                                asrStrBuilder.append(textWrap)
                                startChat()
                            }
                            "chat_text" -> {
                                when(type){
                                    "audio_info" ->{
                                        L.i("", "chat_text 收到评价数据：$textWrap")
                                        // Once the evaluation view is shown, buffered text is
                                        // flushed before the new text so the order is kept; before
                                        // that, text only accumulates in textBuilder.
                                        if(startShowPigaiView){
                                            mMainHandler.post {
                                                if(textBuilder.isNotEmpty()){
                                                    L.i("", "chat_text 临界数据透传")
                                                    val str = textBuilder.toString()
                                                    appendPingJiaText(str)
                                                    textBuilder.clear()
                                                }
                                                appendPingJiaText(textWrap)
                                            }
                                        }else{
                                            textBuilder.append(textWrap)
                                        }
                                    }
                                    "interact_submit"-> {
                                        // Stores the payload for paiGaiAudioFinish and posts a
                                        // parse attempt, which does nothing until pigaiAudioFinish
                                        // is also true.
                                        receiveInteractResult = true
                                        this@AiJiangLianServiceImpl.dataObjWrap = dataObjWrap
                                        this@AiJiangLianServiceImpl.highlightsWrap = highlightsWrap
                                        mMainHandler.post {
                                            dataObjWrap?.let {
                                                parseInteractResult(it,highlightsWrap)
                                            }
                                        }
                                    }
                                    "control"->{

                                    }
                                }
                            }
                            "chat_end" ->{
                               L.i("", "chat_end 确认回调")
                            }
                            "error" ->{
                                L.i("", "error 回调，errNo:$errorCode")
                                when(errorCode){
                                    // For 10011 the view code is 11 and the retry flag is always
                                    // false.
                                    10011 -> {
                                        L.i("", "error asr请求失败包括被限流:" + errMsg)
                                        mMainHandler.post {
                                            mAiJiangLianView?.showCunGongView(11,"雪球工作量太大，出错啦！","重新提交",false)
                                        }
                                    }
                                    10012 -> {
                                        L.i("", "error asr失败:" + errMsg)
                                        mMainHandler.post {
                                            // The count is incremented on the main thread, so the
                                            // first 10012 error offers a retry (count 1) and later
                                            // ones do not.
                                            mASRErrorCount ++
                                            mAiJiangLianView?.showCunGongView(14,"雪球工作量太大，出错啦！","重新作答", mASRErrorCount <=1)
                                        }
                                    }
                                    else ->{
                                    }
                                }
                            }
                            "spam" ->{
                                // A spam reply cancels both pending timeouts before showing its
                                // own error view, so a timeout view cannot replace it later.
                                L.i("", "spam message:$message")
                                mMainHandler.post {
                                    mChatTimeoutRunnable?.let {
                                        mMainHandler.removeCallbacks(it)
                                    }
                                    mASRTimeoutRunnable?.let {
                                        mMainHandler.removeCallbacks(it)
                                    }

                                    mSpamCount ++
                                    mAiJiangLianView?.showCunGongView(13,"小朋友，你的回答雪球没听明白！再次回答一遍吧~", "重新作答", mSpamCount <=1)
                                }
                            }
                            "chat_start"->{
                                L.i("", "char_start 确认回调")
                            }
                            "asr_start"->{
                                L.i("", "asr_start 确认回调")
                            }
                            "asr_end"->{
                                // The server's asr_end confirmation cancels the ASR timeout armed
                                // by the submit callback.
                                L.i("", "asr_end 确认回调")
                                mASRTimeoutRunnable?.let {
                                    mMainHandler.removeCallbacks(it)
                                }
                            }
                        }
                    }

                    3 -> {
                        // Frames without bytes are ignored; a missing text header leaves requestId
                        // empty for the check below.
                        if (data != null) {
                            var isChatEnd = false
                            var requestId = ""
                            if(text != null){
                                val jsonObject =  JSONObject(text)
                                isChatEnd = jsonObject.optBoolean("finished")
                                requestId =  jsonObject.optString("requestId")
                            }
                            if(AiJiangLianConstant.requestId !=requestId ){
                                L.i("", "type=3时候requestId不符合，拦截掉")
                                return
                            }

                            // Before playVolumeByZms runs, frames are queued with their finished
                            // flag; afterwards they go straight to the player.
                            if(volumeListRemoveNull){
                                audioService?.appendPlayData(data, isChatEnd)
                                L.i("", "发送流媒体数据isChatEnd=$isChatEnd")
                            }else{
                                L.i("", "缓存流媒体数据isChatEnd=$isChatEnd")
                                volumeList.addLast(VolumeInfo(data,isChatEnd))
                            }
                        }
                    }
                }
            }
        })

    }


    /**
     * Acts only when both the interact_submit payload and the audio-finish event have arrived. It
     * stops the countdown and chat timeout, hands the highlights to the view and removes the AI
     * view, converts the payload into a CommonInteractSubmitResultData and passes it to the
     * interact result service. Then it posts the switch to the evaluation view after the feedback
     * animation time.
     */
    override fun parseInteractResult(jsonObject: JSONObject, highLight: JSONArray?) {
        if(receiveInteractResult && pigaiAudioFinish){
            stopCountdown()
            mChatTimeoutRunnable?.let {
                mMainHandler.removeCallbacks(it)
            }

            mChatTimeoutRunnable = null
            isShowResult = true
            val highlightArr = ArrayList<String>()
            highLight?.let {
                val length = it.length()
                for (i in 0 until length) {
                    val element = it.optString(i)
                    highlightArr.add(element)
                }
            }
            mAiJiangLianView?.setTVHighLightLists(highlightArr)
            L.i("", "parseInteractResult removeAiView")
            mAiJiangLianView?.removeAiView()
            // A payload that does not map to CommonInteractSubmit yields null, which convertData
            // receives as is.
            val submit: CommonInteractSubmit? =
                GsonUtil.jsonToBean<CommonInteractSubmit>(
                    jsonObject.toString(),
                    CommonInteractSubmit::class.java
                )
            val converResult = CommonInteractSubmitResultData()
            val commonPlugin = H5PluginData()
            commonPlugin.pid = 36134
            var mConvertResult: CommonInteractSubmitResultData? =
                converResult.convertData(
                    commonPlugin,
                    submit,
                    "",
                    InteractResultPopFrom.NetResponsed
                )
            // A converted result without an interactId takes the current interaction's id.
            if (mConvertResult != null && mConvertResult.interactId == 0L) {
                mConvertResult.interactId = currentInteractId
            }

            val interactResultService: IInteractResultService? =
                ControllerProvider.getInstance().
                    getManager(IInteractResultService::class.java)

            // Only a change reported while parseInteractResult below runs, before duration is
            // computed, extends the delay.
            var lableChange = 0
            if (interactResultService is InteractResultServiceImpl) {
                interactResultService.setLableChangeCallback(object : LableChangeCallback {
                    override fun onLableChange(changed: Int) {
                        lableChange = changed
                    }
                })
            }
            interactResultService?.parseInteractResult(
                mContext as Activity,
                JSONObject(GsonUtils.toJson(mConvertResult)),
                object : HybridWebView.ReturnCallback("result", null) {
                    override fun call(params: JSONObject) {
                        super.call(params)
                    }

                })
            // The delay is 3900 ms, or 3900 + 3800 = 7700 ms when the label-change callback
            // reported 1.
            var duration = 3900L
            if (lableChange == 1) {
                duration += 3800
            }
            // After the feedback, flushes buffered evaluation text, sets startShowPigaiView so
            // later text goes straight to the view, shows the evaluation view, clears the label
            // callback and logs the mapped feedback type.
            mRunnable = Runnable {
                L.i("", "作答反馈展示完成")
                if(textBuilder.isNotEmpty()){
                    L.i("", "透传缓存的评价数据")
                    val str = textBuilder.toString()
                    appendPingJiaText(str)
                    textBuilder.clear()
                }
                startShowPigaiView = true
                mAiJiangLianView?.showPingJiaView()
                if (interactResultService is InteractResultServiceImpl) {
                    interactResultService.setLableChangeCallback(null)
                }

                //数据统计
                submit?.let {
                    StatLogger.log(
                        AiBxStat.K88_005, "courseID", mCourseId.toString(),
                        "lessonID", mLessonId.toString(),
                        "xueqiu_feedback", getRightType(it.right).toString()
                    )
                }
            }
            mMainHandler.postDelayed(mRunnable!!, duration)
        }
    }

    fun appendPingJiaText(text:String){
        mAiJiangLianView?.appendPingJiaText(text)
    }

    //从initroom缓存中读取当前互动的作答状态、llmAnswer和高亮内容
    fun checkAnswerStatus(courseId:Long,lessonId:Long,interactid:Long){
        // Scans every entry for the interactId; if several match, the last one wins, and a status
        // above 0 counts as answered.
        val init: TeachingInitroom? = InitRoomCache.getInstance().getValue_2(courseId,lessonId)
        if(init?.interactInitConf != null) {
            val interactAnswerStatus = init.interactInitConf.interactAnswerStatus
            if (interactAnswerStatus != null) {
                val size = interactAnswerStatus.size
                for (i in 0 until size) {
                    if(init.interactInitConf.interactAnswerStatus[i].interactId.toLong() == interactid){
                        isAnswered = (init.interactInitConf.interactAnswerStatus[i].status > 0)
                        llmAnswer = init.interactInitConf.interactAnswerStatus[i].llmAnswer
                        highLight = init.interactInitConf.interactAnswerStatus[i].highlights
                    }
                }
            }
        }
    }


    /**
     * The flag is false while draining and becomes true only after the queue is empty, e.g. three
     * queued frames are appended in order and every later frame skips the queue.
     */
    fun playVolumeByZms() {
        volumeListRemoveNull = false
        while (!volumeList.isEmpty()) {
            val pop = volumeList.removeFirst()
            audioService?.appendPlayData(pop.volumeData, pop.isChatEnd)
        }
        volumeListRemoveNull = true
        L.i("", "volumeList 数据读取完成")
    }

    /**
     * Sends asr_end under the current requestId with data as the string form of an empty JSON
     * object, then stops the microphone, removes and nulls the listener and stops the countdown.
     */
    override fun removeAsrListener() {
        val jsonObject = JSONObject()
        val asrEndObject = JSONObject()
        asrEndObject.put("audioType", 1)
        asrEndObject.put("requestId", AiJiangLianConstant.requestId)
        asrEndObject.put("service", "chat")
        asrEndObject.put("action", "asr_end")
        asrEndObject.put("type", "ai_practice")
        asrEndObject.put("data", jsonObject.toString())
        LcsNativeAPI.sendSimpleLcsText(
            AiJiangLianConstant.connectionId,
            asrEndObject.toString()
        )
        hasInitEdAsrListener = false
        mVideoPresenter?.stopAudioListener(false)
        mVideoPresenter?.removeAudioRecordListener(audioListener)
        audioListener = null
        stopCountdown()
    }

    /**
     * Clears recognized text, buffered evaluation text, reply audio and unsent microphone chunks,
     * and resets hasInitEdAsrListener so aiWStartAudioListener does not skip the new start.
     */
    fun retryByRecord(newRequestId: Boolean){
        asrStrBuilder.clear()
        textBuilder.clear()
        volumeList.clear()
        audioDataCache.clear()
        mVideoPresenter?.stopAudioListener(false)
        mVideoPresenter?.removeAudioRecordListener(audioListener)
        hasInitEdAsrListener = false
        L.i("", "重新作答====")
        aiWStartAudioListener(!newRequestId)
    }

    /**
     * The timeout is armed only for the first two calls per interaction; the first firing offers a
     * retry (count 1), the second does not (count 2). Each arming replaces the previous timeout,
     * and the chat_start message is sent every time.
     */
    fun startChat(){
        L.i("", "startChat chatText:$asrStrBuilder")
        if(mChatTimeoutRetryCount <= 1){
            if (mChatTimeoutRunnable != null) {
                mMainHandler.removeCallbacks(mChatTimeoutRunnable!!)
            }
            mChatTimeoutRetryCount++
            mChatTimeoutRunnable = Runnable {
                L.i("", "mChatTimeout 计时结束")
                mAiJiangLianView?.showCunGongView(11,"雪球工作量太大，出错啦！","重新提交",mChatTimeoutRetryCount == 1)
            }
            // 设置延时
            mMainHandler.postDelayed(mChatTimeoutRunnable!!, 60 * 1000)
            L.i("", "mChatTimeout 开始计时")
        }
        val chatStart = JSONObject()
        val jsonObject = JSONObject()
        jsonObject.put("liveRoomId", RoomData.getLiveRoomId(mCourseId, mLessonId))
        jsonObject.put("lessonId", mLessonId)
        jsonObject.put("courseId", mCourseId)
        jsonObject.put("operatorUid", LiveCommonHelper.getInstance().uid3)
        jsonObject.put("interactId", currentInteractId)
        jsonObject.put("pathInfo", RoomData.getPathInfo(mCourseId, mLessonId))//获取通用数据
        val pathInfo = RoomData.getClassCommonData(mCourseId, mLessonId)
        val pathJsonInfo = JSONObject(pathInfo)
        jsonObject.put("classCommonData", pathJsonInfo)  //classCommonData
        // chatText is the whole accumulated recognized text, not only the latest segment.
        jsonObject.put("chatText", asrStrBuilder.toString())

        val actionStr = "chat_start"
        chatStart.put("audioType",1)
        chatStart.put("requestId",AiJiangLianConstant.requestId)
        chatStart.put("service","chat")
        chatStart.put("action",actionStr)
        chatStart.put("type","ai_practice")
        chatStart.put("data",jsonObject)

        LcsNativeAPI.sendSimpleLcsText(AiJiangLianConstant.connectionId, chatStart.toString())
    }

    /**
     * 将作答结果转换为统计上报使用的类型
     */
    fun getRightType(right: Int): Int {
        // e.g. right 3 is reported as 1 and right 4 as 3; any value other than 2, 3 or 4 becomes
        // 0.
        when (right) {
            2 -> {
                return 2
            }
            3 -> {
                return 1
            }
            4 -> {
                return 3
            }
            else -> {
                return 0
            }
        }
    }
}
