/*
 * Embeds a cloud-rendered digital human in a layout and drives one DHuman session through it. init
 * checks the token fields, starts the SDK and routes every SDK event into handleDHumanEvent, while
 * the texture view's surface callbacks attach and detach the preview. Outgoing PCM from sendAudio
 * is queued and sent by one coroutine that throttles it and stamps each chunk with SEI JSON; text
 * goes straight to the SDK. Subtitle and processing events are parsed for a request id and status
 * and passed through VirtualManAudioEventHelper, which shares the start and over lists that
 * sendAudio and sendText fill. stopAudio sets isStop and requests an interrupt, and the later
 * Interrupt event clears the queue and lists and resets isStop.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.zyb

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.AudioEventListener
import com.baidu.media.LlmTracker
import com.baidu.media.Logger3
import com.baidu.media.RoomCallback
import com.baidu.media.SeiJsonCodec
import com.baidu.media.SlotStore
import com.baidu.media.VirtualManAudioEventHelper
import com.baidu.media.VirtualManView
import com.baidu.media.ViewEngineType
import com.baidu.media.AppScopes
import com.baidu.media.CoroutineDispatchers
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.SeiData
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.tencent.model.AudioSendTask
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.NetworkEvent
import com.syronix.iot.zpvirtualman.databinding.ZybCloudVirtualManLayoutBinding
import com.dradenor.zms.ZmsSdk
import com.dradenor.zms.dhuman.DHuman
import com.dradenor.zms.dhuman.DHumanCallback
import com.dradenor.zms.dhuman.DHumanStartParams
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A FrameLayout that implements VirtualManView on top of DHuman. Errors go to the RoomCallback
 * until the first frame arrives, and to the AudioEventListener after that.
 */
class ZybCloudVirtualManView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), VirtualManView {

    companion object {
        const val TAG = "iot_vm_ZYBCloudVirtualManView"
        private const val TYPE_ZYB_CLOUD = "ZybCloud"
        private const val KEY_REQ_ID = "reqid"
        private const val KEY_STATUS = "status"
        private const val KEY_PROCESS = "process"
        private const val KEY_VIDEO_SEI_INFO = "video_sei_info"
        private const val KEY_START = "start"
        private const val KEY_CONTINUE = "continue"
        private const val KEY_END = "end"
        /**
         * This is the minimum gap between two sendAudio calls made by the queue processor. The
         * first 40 chunks of a "_0" segment skip this gap.
         */
        private const val MIN_SEND_INTERVAL_MS = 120L
    }

    /**
     * The layout is inflated and attached during construction, so textureView already exists when
     * init sets its listener.
     */
    val viewBinding: ZybCloudVirtualManLayoutBinding =
        ZybCloudVirtualManLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The helper is lazy because property initializers run in declaration order and the two lists
     * are declared further down. The lists are only cleared, never reassigned, so the helper and
     * this class keep working on the same list objects. getCallback reads virtualManCallback on
     * each call, so a later setVirtualManCallback still takes effect.
     */
    private val audioEventHelperDelegate by lazy {
        VirtualManAudioEventHelper(
            needAudioStartList = needAudioStartList,
            needAudioOverList = needAudioOverList,
            virtualManType = ViewEngineType.TYPE_ZYB_CLOUD,
            getCallback = { virtualManCallback },
        )
    }

    private val audioEventHelper: VirtualManAudioEventHelper
        get() = audioEventHelperDelegate

    /**
     * stopAudio sets this to true. sendText or the Interrupt handler sets it back to false. While
     * it is true, sendAudio drops chunks and the subtitle and processing handlers emit no playback
     * events.
     */
    @Volatile
    private var isStop = false
    private var roomName: String? = null
    private var initCallback: RoomCallback? = null
    private var virtualManCallback: AudioEventListener? = null
    /**
     * This holds the last reqId seen by sendAudio. A different reqId resets the per-request send
     * state.
     */
    private var playingReqId: String = ""
    /**
     * This maps the part of a reqId before the first "_" to a random UUID. For example, "abc_0"
     * and "abc_1" both map to the key "abc", so they share one UUID.
     */
    private var playingReqIds: MutableMap<String, String> = mutableMapOf()

    /**
     * This returns null until the SDK instance reports that it is initialized, so every dHuman?.
     * call before that point does nothing.
     */
    private val dHuman: DHuman?
        get() = DHuman.getInstance()?.let { if (it.isInitialized) it else null }

    /**
     * An Error event sets this to true, and the send loop then exits on its next check. init sets
     * it back to false.
     */
    private var isError = false
    /**
     * This becomes true only on FirstFrame, not on Connected. It decides where errors are routed,
     * and stopAudio does nothing until it is true.
     */
    private var isInitSuccess = false

    private var onPlaybackCompletedCallback: (() -> Unit)? = null

    /**
     * This is the running byte count for the current reqId, and it includes the chunk being
     * queued. With 3200-byte chunks the tasks carry 3200, then 6400, and so on.
     */
    private var receivedPcmBytes = 0L
    private var lastSendTime = 0L
    private val sendQueue = ConcurrentLinkedQueue<AudioSendTask>()
    /**
     * This is the sequence number passed to the SDK. It starts at 1, rises once per sent chunk,
     * and goes back to 1 after an AI-end chunk or a stop.
     */
    private var audioSeqCounter: Long = 1
    private var sendQueueJob: Job? = null
    /**
     * This makes onPlaybackCompleted fire once per empty stretch of the queue rather than on every
     * 10 ms poll.
     */
    private var hasNotifiedQueueEmpty = false

    /**
     * These lists hold the request ids that still need a start or an over notification. sendAudio
     * and sendText add ids without duplicates, and interrupt and release clear the lists.
     */
    private var needAudioStartList = CopyOnWriteArrayList<String>()
    private var needAudioOverList = CopyOnWriteArrayList<String>()

    override fun init(response: InitVirtualManResponse?, callback: RoomCallback) {
        Logger3.i(TAG, "init zyb cloud virtual man")
        // Clearing the previous session's error lets the send loop run again.
        isError = false
        initCallback = callback
        initZybVirtualMan(response)
    }

    private fun initZybVirtualMan(initVirtualManResponse: InitVirtualManResponse?) {
        val tokenResponse = initVirtualManResponse?.virtualManTokenResponse
        Logger3.i(TAG, "initZYBCloud virtual man tokenResponse=$tokenResponse")
        val apiKey = tokenResponse?.sk
        val agentId = tokenResponse?.agentId
        val zybAuth = tokenResponse?.zybAuth

        // If any credential is null or empty, the call fails with -101 before the SDK is touched.
        if (apiKey.isNullOrEmpty() || agentId.isNullOrEmpty() || zybAuth.isNullOrEmpty()) {
            initCallback?.onInitError(-101, "apiKey or agentId or zybAuth is empty")
            return
        }

        Logger3.i(TAG, "initZyb agentId=$agentId")

        // The SDK has to be initialized before DHuman.getInstance can return an instance.
        ZmsSdk.initSdk(AppContext.instance)

        val dhuman = DHuman.getInstance() ?: run {
            Logger3.e(TAG, "initZyb dhuman is null")
            initCallback?.onInitError(-102, "dhuman is null")
            return
        }

        val logPath = AppContext.instance.filesDir.absolutePath + "/dhuman_log"
        val startParams = DHumanStartParams(
            apiKey,
            agentId,
            true,
            "minimaxtts",
            "female-chengshu"
        )
        // audioRecord is set on the params after they are built, before they are passed to
        // dhuman.init.
        startParams.audioRecord = false

        // Every SDK event, with its data, error code and message, goes through this single
        // handler.
        dhuman.init(zybAuth, logPath, startParams) { eventType, data, errorCode, errorMsg ->
            handleDHumanEvent(eventType, data, errorCode, errorMsg)
        }

        viewBinding.textureView.apply {
            // A non-opaque TextureView lets views behind it show through wherever the frame is
            // transparent.
            isOpaque = false
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    // The preview is attached whenever a surface becomes available, including
                    // after the surface has been recreated.
                    dHuman?.previewTextureView(viewBinding.textureView)
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    dHuman?.previewTextureView(null)
                    // Returning true tells TextureView it may release the SurfaceTexture once the
                    // preview has been detached.
                    return true
                }
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
            }
        }
    }

    private fun handleDHumanEvent(eventType: DHumanCallback.DHumanEventType?, data: String?, errorCode: Int, errorMsg: String?) {
        // SendText and SendAudio are only logged, and event types not listed here are ignored.
        when (eventType) {
            DHumanCallback.DHumanEventType.Connected -> handleConnected()
            DHumanCallback.DHumanEventType.DisConnected -> handleDisConnected()
            DHumanCallback.DHumanEventType.FirstFrame -> handleFirstFrame(data)
            DHumanCallback.DHumanEventType.SendText -> {
                Logger3.i(TAG, "handleDHumanEvent SendText data=$data")
            }
            DHumanCallback.DHumanEventType.SendAudio -> {
                Logger3.i(TAG, "handleDHumanEvent SendAudio data=$data")
            }
            DHumanCallback.DHumanEventType.Subtitles -> handlePlayerStatus(data)
            DHumanCallback.DHumanEventType.SubtitlesProcessing -> handleProcessing(data)
            DHumanCallback.DHumanEventType.Interrupt -> handleInterrupt()
            DHumanCallback.DHumanEventType.Error -> handleError(errorCode, errorMsg)
            DHumanCallback.DHumanEventType.QosStats -> handleQosStats(data)
            else -> {}
        }
    }

    private fun handleConnected() {
        Logger3.i(TAG, "handleDHumanEvent Connected")
        initCallback?.onConnected()
    }

    private fun handleFirstFrame(data: String?) {
        Logger3.i(TAG, "handleDHumanEvent FirstFrame data=$data")
        // A non-empty payload becomes the room name. A null or empty payload keeps the earlier
        // name.
        roomName = data?.takeIf { it.isNotEmpty() } ?: roomName
        isInitSuccess = true
        initCallback?.onRoomReady(roomName)
        reportZYBCloudFirstFrameTime()
    }

    private fun handleDisConnected() {
        Logger3.i(TAG, "handleDHumanEvent DisConnected")
        // Before the first frame, a disconnect fails init with -103. After it, the listener
        // receives -202, and the last flag is true when the network is down.
        if (!isInitSuccess) {
            initCallback?.onInitError(-103, "DHuman disconnected before init")
        } else {
            virtualManCallback?.onVirtualManError(-202, "DHuman disconnected", !NetworkEvent.isConnected(AppContext.instance.applicationContext))
        }
    }

    private fun handleError(errorCode: Int, errorMsg: String?) {
        Logger3.e(TAG, "handleDHumanEvent Error, errorCode=$errorCode, errorMsg=$errorMsg")
        // Setting isError ends the send loop. The error is then reported and routed by
        // isInitSuccess in the same way as a disconnect.
        isError = true
        LlmTracker.report(
            subCode = "iot_virtual_man_error",
            appcode = errorCode,
            msg = "roomName:$roomName, errorCode:$errorCode, errorMsg:$errorMsg",
            trunc = "errorCode:$errorCode, errorMsg:$errorMsg",
            engineType = "TYPE_ZYB_CLOUD",
        )
        if (!isInitSuccess) {
            initCallback?.onInitError(errorCode, errorMsg.orEmpty())
        } else {
            virtualManCallback?.onVirtualManError(
                errorCode,
                errorMsg.orEmpty(),
                !NetworkEvent.isConnected(AppContext.instance.applicationContext)
            )
        }
    }

    private fun handlePlayerStatus(data: String?) {
        Logger3.i(TAG, "handleDHumanEvent Subtitles data=$data")
        // The reqId comes from the SEI block first and falls back to the top-level "reqid". A
        // payload without either is ignored.
        val seiData = parseSeiFromSubtitles(data)
        val reqId = seiData?.reqId?.takeIf { it.isNotEmpty() } ?: parseReqId(data)
        val status = parseStatus(data)
        if (reqId.isNullOrEmpty()) return
        // The loss check is refreshed even while stopped, but a stopped view emits no playback
        // events.
        startCheckAudioLossJob()
        if (isStop) {
            return
        }
        when (status) {
            KEY_START -> {
                startCheckAudioLossJob()
                // "start" passes the flag true, so the start event is sent even if reqId was never
                // added to the list. The audio-start timing report runs after that.
                audioEventHelper.endAudioStart(
                    currentRequestId = reqId,
                    isStop = isStop,
                    startAudioEndProcessor = ::startAudioEndProcessor,
                    onAfterStart = { reportRlogAudioStart(reqId) },
                    notifyCurrentEvenIfNotInList = true,
                )
                seiData?.let {
                    // The position is onAudioPlaying / 32000 * 1000. For example, 48000 gives
                    // 1500.
                    virtualManCallback?.onAudioPlaying(reqId, (it.onAudioPlaying / 32000f * 1000).toLong())
                }
            }
            KEY_CONTINUE -> {
                startCheckAudioLossJob()
                audioEventHelper.resendStartEvent(reqId)
                seiData?.let {
                    virtualManCallback?.onAudioPlaying(reqId, (it.onAudioPlaying / 32000f * 1000).toLong())
                }
                // "continue" re-sends the start event for a start that might have been missed,
                // reports the position, and re-arms the helper's timeout for this reqId.
                startAudioEndProcessor(reqId)
            }
            KEY_END -> {
                startCheckAudioLossJob()
                audioEventHelper.resendStartEvent(reqId)
                seiData?.let {
                    virtualManCallback?.onAudioPlaying(reqId, (it.onAudioPlaying / 32000f * 1000).toLong())
                }
                // "end" sends the over event even if reqId is not in needAudioOverList. Any other
                // status value falls through with no action.
                audioEventHelper.endAudioOver(reqId, isStop, notifyCurrentOverEvenIfNotInList = true)
            }
        }
    }

    private fun handleProcessing(data: String?) {
        Logger3.i(TAG, "handleDHumanEvent SubtitlesProcessing data=$data")
        startCheckAudioLossJob()
        val reqId = parseReqId(data)
        val process = parseProcess(data)
        if (reqId.isNullOrEmpty()) return
        startCheckAudioLossJob()
        if (isStop) {
            return
        }
        audioEventHelper.resendStartEvent(reqId)
        // Unlike the subtitles path, the "process" value is passed through unchanged and is 0 when
        // missing or malformed.
        virtualManCallback?.onAudioPlaying(reqId, process)
        startAudioEndProcessor(reqId)
    }

    private fun handleInterrupt() {
        // This runs on the main scope and acts only if stopAudio set isStop. It reports the
        // interrupt duration once by zeroing the start time, then tears down the queue, lists and
        // helper jobs. Clearing isStop last lets new audio in.
        AppScopes.mainScope.launch {
            Logger3.i(TAG, "handleDHumanEvent Interrupt")
            if (!isStop) {
                return@launch
            }
            audioEventHelper.cancelStopTimeout()
            if (SlotStore.interruptStartTime > 0) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_interrupt_success",
                    System.currentTimeMillis() - SlotStore.interruptStartTime,
                    TYPE_ZYB_CLOUD,
                    true
                )
                SlotStore.interruptStartTime = 0L
            }
            virtualManCallback?.onVirtualManStopSuccess()
            sendQueueJob?.cancel()
            sendQueueJob = null
            sendQueue.clear()
            needAudioStartList.clear()
            needAudioOverList.clear()
            audioEventHelper.cancelAllJobs()
            isStop = false
        }
    }

    private fun handleQosStats(data: String?) {
        try {
            if (data == null) return
            val json = JSONObject(data)
            val rtt = json.optInt("rtt", 0)
            val quality = json.optInt("quality", 0)
            // A report needs both conditions. For example, rtt 250 with quality 2 is reported and
            // triggers onNetworkBad, while rtt 250 with quality 1 is not.
            if (rtt > 200 && quality >= 2) {
                Logger3.i(TAG, "handleDHumanEvent QosStats data=$data")
                LlmTracker.report(
                    subCode = "iot_virtual_man_zyb_cloud_network_bad",
                    appcode = -301,
                    msg = "rtt:$rtt,quality:$quality,data:$data",
                    trunc = "rtt:$rtt,quality:$quality",
                )
                showNetworkToast()
            }
        } catch (e: Exception) {
            Logger3.e(TAG, "handleDHumanEvent QosStats error:$e")
        }
    }

    /**
     * The parse helpers return 0, null or "" for null, empty or malformed input and never throw to
     * the handlers.
     */
    private fun parseProcess(data: String?): Long {
        if (data.isNullOrEmpty()) {
            return 0L
        }
        return try {
            JSONObject(data).optLong(KEY_PROCESS, 0)
        } catch (_: Exception) {
            0L
        }
    }

    private fun parseReqId(data: String?): String? {
        if (data.isNullOrEmpty()) {
            return null
        }
        return try {
            val json = JSONObject(data)
            val seiInfo = json.optString(KEY_VIDEO_SEI_INFO)
            val seiData = SeiJsonCodec.decode(seiInfo)
            // optString gives "" for a missing key, and takeIf turns "" into null, so "no id" is
            // always null.
            seiData?.reqId?.takeIf { it.isNotEmpty() } ?: json.optString(KEY_REQ_ID).takeIf { it.isNotEmpty() }
        } catch (_: Exception) {
            null
        }
    }

    private fun parseSeiFromSubtitles(data: String?): SeiData? {
        if (data.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(data)
            val seiInfo = json.optString(KEY_VIDEO_SEI_INFO)
            SeiJsonCodec.decode(seiInfo)
        } catch (_: Exception) {
            null
        }
    }

    private fun parseStatus(data: String?): String {
        if (data.isNullOrEmpty()) {
            return ""
        }
        return try {
            JSONObject(data).optString(KEY_STATUS, "")
        } catch (_: Exception) {
            ""
        }
    }

    private fun showNetworkToast() {
        virtualManCallback?.onNetworkBad(ViewEngineType.TYPE_ZYB_CLOUD)
    }

    /**
     * The timeout callback reports onAudioTimeout with the given id and whether the network is
     * down.
     */
    private fun startAudioEndProcessor(requestId: String) {
        audioEventHelper.startAudioTimeout(
            requestId = requestId,
            onTimeout = { id ->
                Logger3.i(TAG, "audioEndProcessor work schedule requestId= $id")
                virtualManCallback?.onAudioTimeout(id, !NetworkEvent.isConnected(AppContext.instance.applicationContext))
            }
        )
    }

    /**
     * The handlers call this on nearly every event, so the helper's loss check is refreshed often.
     */
    fun startCheckAudioLossJob() {
        audioEventHelper.checkAudioLoss()
    }

    private fun reportRlogAudioStart(requestId: String) {
        // Only the first segment of a reply, the one ending "_0", is timed. The total time is
        // zeroed after it is reported so it is sent once, but the push start time is left as it
        // is.
        if (requestId.endsWith("_0")) {
            if (SlotStore.pushStartTime > 0) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_audio_start",
                    System.currentTimeMillis() - SlotStore.pushStartTime,
                    TYPE_ZYB_CLOUD
                )
            }
            if (SlotStore.totalStartTime > 0) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_total_time",
                    System.currentTimeMillis() - SlotStore.totalStartTime,
                    TYPE_ZYB_CLOUD
                )
                SlotStore.totalStartTime = 0
            }
        }
    }

    private fun reportZYBCloudFirstFrameTime() {
        // The show time is recorded every time. The duration is reported only if a start time was
        // set.
        SlotStore.firstFrameShowTime = System.currentTimeMillis()
        if (SlotStore.firstFrameStartTime > 0) {
            LlmTracker.reportDuration(
                "iot_virtual_man_first_frame_time",
                System.currentTimeMillis() - SlotStore.firstFrameStartTime,
                TYPE_ZYB_CLOUD
            )
        }
    }

    override fun release() {
        Logger3.i(TAG, "zyb cloud virtual man release")
        // The send job is stopped and the queue emptied before the SDK is closed, so no chunk is
        // sent into a closed session.
        sendQueueJob?.cancel()
        sendQueueJob = null
        sendQueue.clear()
        needAudioOverList.clear()
        needAudioStartList.clear()
        audioEventHelper.cancelAllJobs()
        dHuman?.close()
        ZmsSdk.releaseSdk()
        // Dropping both callbacks keeps events that arrive late from reaching the listeners.
        virtualManCallback = null
        initCallback = null
    }

    fun appendTts(text: String) {

    }

    override fun addParentView(parentView: ViewGroup) {
        Logger3.i(TAG, "addParentView $parentView")
        // If this view is already a child of parentView, nothing happens. Otherwise it leaves its
        // current parent and fills the new one.
        if (parentView.indexOfChild(this) == -1) {
            (parent as ViewGroup?)?.removeView(this)
            parentView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    override fun removeParentView(parentView: ViewGroup) {
        parentView.removeView(this)
    }

    override fun resume() {

    }

    override fun onPause() {

    }

    fun startAction(actionName: String, playNow: Boolean) {
    }

    override fun sendAudio(seq: Int, reqId: String, audioData: ByteArray, isFinal: Boolean, roundFinal: Boolean) {
        Logger3.i(TAG, "sendAudio seq:$seq, reqId:$reqId, isFinal:$isFinal, roundFinal:$roundFinal")
        // While stopped, the incoming chunk and anything still queued are dropped.
        if (isStop) {
            sendQueue.clear()
            return
        }
        // A new reqId resets the byte count and throttle, drops chunks of the previous reqId that
        // have not been sent, registers the id for start and over events, and re-arms the empty
        // notice.
        if (playingReqId != reqId) {
            playingReqId = reqId
            val model = reqId.split("_")[0]
            if (!playingReqIds.containsKey(model)) {
                playingReqIds[model] = UUID.randomUUID().toString()
            }
            receivedPcmBytes = 0
            lastSendTime = 0
            sendQueue.clear()
            if (!needAudioStartList.contains(reqId)) {
                needAudioStartList.add(reqId)
            }
            if (!needAudioOverList.contains(reqId)) {
                needAudioOverList.add(reqId)
            }
            startCheckAudioLossJob()
            hasNotifiedQueueEmpty = false
            // Push-start timing is recorded only for a first segment.
            if (reqId.endsWith("_0")) {
                reportPcmPushStart()
            }
        }
        receivedPcmBytes += audioData.size
        val model = playingReqId.split("_")[0]
        // The UUID is sent without its hyphens, so it is 32 characters instead of 36.
        val uuid = playingReqIds[model]?.replace("-", "").orEmpty()
        val task = AudioSendTask(seq, reqId, uuid, audioData, isFinal, roundFinal, receivedPcmBytes)
        sendQueue.offer(task)
        startSendQueueProcessor()
    }

    /**
     * Only one consumer may drain the queue, so the call returns while a job is still active.
     */
    private fun startSendQueueProcessor() {
        if (sendQueueJob?.isActive == true) {
            return
        }
        val job = AppScopes.mainScope.launch(CoroutineDispatchers.default) {
            while (isActive && !isError) {
                val task = sendQueue.poll()
                if (task != null) {
                    val now = System.currentTimeMillis()
                    val elapsed = now - lastSendTime
                    // The first 40 chunks of the first segment are sent without throttling.
                    val delayMs = if (
                        task.reqId.endsWith("_0") && task.seq in 1..40
                    ) {
                        0L
                    } else if (elapsed >= MIN_SEND_INTERVAL_MS) {
                        0L
                    } else {
                        MIN_SEND_INTERVAL_MS - elapsed
                    }
                    if (delayMs > 0) {
                        delay(delayMs)
                    }

                    // The send time is stamped after any wait, so the gap is measured between real
                    // sends.
                    lastSendTime = System.currentTimeMillis()
                    // audioStart is true only for seq 1, audioOver follows isFinal, and
                    // onAudioPlaying carries the running byte count.
                    val seiJson = SeiJsonCodec.encode(
                        reqId = task.reqId,
                        onAudioPlaying = task.receivedPcmBytes,
                        audioStart = task.seq == 1,
                        audioOver = task.isFinal
                    )
                    // The AI round ends only on the final chunk of a round-final request.
                    val isAiEnd = task.roundFinal && task.isFinal
                    dHuman?.sendAudio(
                        task.uuid.orEmpty(),
                        audioSeqCounter,
                        task.audioData,
                        seiJson,
                        task.isFinal,
                        isAiEnd,
                        16000,
                        1
                    )
                    // This locks on the view because stopAudio resets the counter under the same
                    // lock. A cancelled job also resets the counter to 1.
                    synchronized(this@ZybCloudVirtualManView) {
                        if (isAiEnd || !isActive) {
                            audioSeqCounter = 1
                        } else {
                            audioSeqCounter++
                        }
                    }
                    hasNotifiedQueueEmpty = false
                } else {
                    // When the queue is empty, playback completion is signalled once, and then the
                    // queue is polled every 10 ms.
                    if (!hasNotifiedQueueEmpty) {
                        Logger3.i(TAG, "sendQueue is empty, notify onPlaybackCompleted")
                        onPlaybackCompletedCallback?.invoke()
                        hasNotifiedQueueEmpty = true
                    }
                    delay(10)
                }
            }
        }
        sendQueueJob = job
    }

    override suspend fun sendText(request: TtsRequestModel): Boolean {
        Logger3.i(TAG, "sendText=${request.text} replyId=${request.replyId} isFinal=${request.isFinal} backgroundImgUrl=${request.backgroundImgUrl} roundFinal=${request.roundFinal} subject=${request.subject} needStop=${request.startOptimize}")
        // Clearing isStop here lets a new round go ahead right after a stop, even before the
        // Interrupt event arrives.
        isStop = false
        if (!needAudioStartList.contains(request.replyId)) {
            needAudioStartList.add(request.replyId)
        }
        if (!needAudioOverList.contains(request.replyId)) {
            needAudioOverList.add(request.replyId)
        }
        startCheckAudioLossJob()
        return requestSendTxt(request)
    }

    /**
     * The text is passed to the SDK with the reply id and the request's sequence and final flags.
     * The method returns true without waiting for any SDK result.
     */
    private fun requestSendTxt(request: TtsRequestModel): Boolean {
        dHuman?.sendText(
            request.replyId,
            request.text,
            request.seq,
            request.isFinal,
            request.ttsParams
        )
        return true
    }

    private fun reportPcmPushStart() {
        // This time is read later by reportRlogAudioStart to measure the gap from push to audio
        // start.
        SlotStore.pushStartTime = System.currentTimeMillis()
        LlmTracker.reportEvent("iot_virtual_man_start_push", TYPE_ZYB_CLOUD, immediate = true)
    }

    override fun startPush() {

    }

    override fun stopAudio() {
        // Before the first frame there is nothing to interrupt, so the call returns.
        if (!isInitSuccess) {
            return
        }
        sendQueue.clear()
        // Cancelling the job and resetting the counter under the lock keeps them consistent with
        // the counter update in the send loop.
        synchronized(this) {
            sendQueueJob?.cancel()
            audioSeqCounter = 1
        }
        isStop = true
        SlotStore.interruptStartTime = System.currentTimeMillis()
        LlmTracker.reportEvent("iot_virtual_man_interrupt_start", TYPE_ZYB_CLOUD, immediate = true)
        // Stopping finishes asynchronously: the helper's stop timeout waits for the Interrupt
        // event, which handleInterrupt completes.
        audioEventHelper.startStopTimeout()
        dHuman?.interrupt()
        virtualManCallback?.onVirtualManStopClick()
    }

    override fun stopPush() {
    }

    override fun setOnPlaybackCompletedCallback(callback: (() -> Unit)?) {
        // The send loop invokes this callback when the queue runs empty.
        this.onPlaybackCompletedCallback = callback
    }

    override fun setVirtualManCallback(callback: AudioEventListener) {
        this.virtualManCallback = callback
    }

}
