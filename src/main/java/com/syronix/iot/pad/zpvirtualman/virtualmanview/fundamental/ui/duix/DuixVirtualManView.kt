/*
 * Shows an avatar rendered through a DUIX session inside a FrameLayout, feeds it streamed PCM
 * audio and turns the session's string events into VirtualManEventListener callbacks. init sets up
 * the GL surface, waits on an IO coroutine for the model to be ready, then builds and starts the
 * session on Main; only the "init.ready" event sets the flag that lets release and stopAudio touch
 * the session. sendAudio resets the per-request byte counters whenever reqId changes and queues
 * chunks, padding a short final utterance with silence up to one second's worth of bytes. A single
 * Main coroutine drains that queue with a minimum spacing between pushes. Playback events start a
 * 200 ms loop that advances a consumed-bytes counter and reports the playing position in
 * milliseconds; the request id, byte counters and pending-start flag are shared by sendAudio, the
 * event handlers and that loop.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.duix

import ai.cyvato.duix.sdk.client.render.DUIXRenderer
import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.AppScopes
import com.baidu.media.DuixModelInitializer
import com.baidu.media.DuixSession
import com.baidu.media.Logger
import com.baidu.media.RoomCallback
import com.baidu.media.SlotStore
import com.baidu.media.LlmTracker
import com.baidu.media.VirtualManEventListener
import com.baidu.media.VirtualManView
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.tencent.model.AudioSendTask
import com.syronix.iot.zpvirtualman.databinding.DuixVirtualManLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.max
import kotlin.math.min

class DuixVirtualManView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), VirtualManView {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    val viewBinding: DuixVirtualManLayoutBinding =
        DuixVirtualManLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set only by the "init.ready" event; release and stopAudio check it through
     * invokeIfInitSuccess.
     */
    private var isInitSuccess: Boolean = false
    private var initCallback: RoomCallback? = null
    private var virtualManCallback: VirtualManEventListener? = null
    var mDIUX: DuixSession? = null
    var mDUIXRender: DUIXRenderer? = null


    /**
     * An empty value means no request is active: emitTimeUpdateOnce then reports nothing, and
     * "play.start" defers onAudioStart. It is set by resetPlayState and cleared by
     * stopTimeUpdateLoop(true).
     */
    private var playingReqId: String = ""
    private var isAudioPlaying: Boolean = false
    /**
     * Includes any silence padding, and is the cap the time loop advances consumedPcmBytes
     * towards.
     */
    private var receivedPcmBytes: Long = 0
    /**
     * Grows by one tick's worth of bytes every LOOP_TIME while playback runs, never past
     * receivedPcmBytes.
     */
    private var consumedPcmBytes: Long = 0
    /**
     * Counts only the real audio bytes from sendAudio and no padding. emitTimeUpdateOnce caps the
     * reported position with it, so padded silence never adds to the reported time.
     */
    private var actualAudioBytes: Long = 0

    /**
     * Converts byte counts into milliseconds, and also sets the one-second threshold below which a
     * final chunk gets padded.
     */
    private var bytesPerSecond: Long = 32000

    /**
     * Set when "play.start" arrives before any reqId is known; the next sendAudio call then fires
     * the deferred onAudioStart.
     */
    private var pendingAudioStart: Boolean = false

    // 用于串行发送音频数据的队列
    private val sendQueue = ConcurrentLinkedQueue<AudioSendTask>()
    private var sendQueueJob: Job? = null
    /**
     * Wall-clock time of the last pushAudio call, which the queue processor uses to space pushes
     * apart. A value of 0 makes the next push immediate.
     */
    private var lastSendTime: Long = 0



    private var timeUpdateJob: Job? = null

    override fun setVirtualManCallback(virtualManCallback: VirtualManEventListener) {
        this.virtualManCallback = virtualManCallback
    }

    override fun addParentView(parentView: ViewGroup) {
        // The view is moved only when it is not already a child of parentView. It is detached from
        // its current parent first, because addView rejects a view that still has a parent.
        if (parentView.indexOfChild(this) == -1) {
            parent?.let { (it as ViewGroup).removeView(this) }
            parentView.addView(this)
        }
    }

    override fun removeParentView(parentView: ViewGroup) {
        parentView.removeView(this)
    }

    override fun init(config: InitVirtualManResponse?, callback: RoomCallback) {
        initCallback = callback
        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer, so the order of these calls matters.
        mDUIXRender = DUIXRenderer(context, viewBinding.textureView)
        viewBinding.textureView.setEGLContextClientVersion(2)
        // Asks for 8-bit RGBA with a 16-bit depth buffer and no stencil; the alpha channel goes
        // with the non-opaque setting below.
        viewBinding.textureView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        viewBinding.textureView.isOpaque = false
        viewBinding.textureView.setRenderer(mDUIXRender)
        // In this mode a frame is drawn only when requestRender is called, not continuously.
        viewBinding.textureView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

        // 使用协程确保模型在后台线程解压，避免阻塞主线程
        AppScopes.mainDispatcher.launch(Dispatchers.IO) {
            val res = initConfig()
            //初始化配置
            if (res) {
                withContext(Dispatchers.Main) {
                    initDUIX()
                }
            } else {
                initCallback?.onInitError(-106, "模型文件缺失")
            }

        }
    }

    private suspend fun initConfig(): Boolean {
        // Suspends until the model is ready; the Boolean it returns decides whether the session is
        // created.
        return DuixModelInitializer.awaitReady(context)
    }

    fun initDUIX() {
        Logger.d(TAG, "DUIX init start")
        // The listener matches events by name, and any event name not listed below is ignored.
        mDIUX =
            DuixSession(context, MODEL_NAME, mDUIXRender) { event, msg, _ ->
                when (event) {
                    "init.ready" -> {
                        Logger.d(TAG, "DUIX init ready")
                        isInitSuccess = true
                        AppScopes.mainDispatcher.launch(Dispatchers.Main) {
                            initCallback?.onRoomReady("")
                        }
                        // Records the first-frame timestamp at the moment the session reports
                        // ready.
                        reportDuixFirstFrameTime()
                    }

                    "init.error" -> {
                        Logger.d(TAG, "DUIX init error: $msg")
                        // The initializer's state is reset before -107 is reported, so a later
                        // init call goes through awaitReady again.
                        DuixModelInitializer.reset(context)
                        AppScopes.mainDispatcher.launch(Dispatchers.Main) {
                            initCallback?.onInitError(-107, msg)
                        }
                    }

                    "play.start" -> {
                        Logger.d(TAG, "DUIX play start: $msg")
                        isAudioPlaying = true
                        val reqId = playingReqId
                        // r-log 上报
                        reportRlogAudioStart(reqId)
                        // "play.start" can arrive before sendAudio has set a reqId. In that case
                        // onAudioStart is postponed by setting pendingAudioStart.
                        if (reqId.isEmpty()) {
                            Logger.d(
                                TAG,
                                "onAudioStart called but playingReqId is empty, waiting for sendAudio"
                            )
                            pendingAudioStart = true
                        } else {
                            // If actualAudioBytes was zeroed while received data exists, it is
                            // refilled from receivedPcmBytes. Without this, emitTimeUpdateOnce's
                            // min(...) would keep reporting 0 ms.
                            if (actualAudioBytes == 0L && receivedPcmBytes > 0L) {
                                Logger.d(
                                    TAG,
                                    "onAudioStart: actualAudioBytes is 0 but receivedPcmBytes=$receivedPcmBytes, restoring state"
                                )
                                actualAudioBytes = receivedPcmBytes
                            }
                            virtualManCallback?.onAudioStart(reqId)
                            pendingAudioStart = false
                        }
                        // The loop starts even with an empty reqId; its updates are silently
                        // skipped until sendAudio sets one.
                        startTimeUpdateLoop()
                    }

                    "play.end" -> {
                        Logger.d(TAG, "DUIX play end: $msg")
                        isAudioPlaying = false
                        val reqId = playingReqId

                        // The final position is emitted before onAudioEnd, so listeners see the
                        // last time update first.
                        emitTimeUpdateOnce()
                        virtualManCallback?.onAudioEnd(reqId)

                        // 如果 reqId 为空，或者在发送回调期间 playingReqId 发生了变化，则不应该置空 playingReqId
                        // 否则会导致后续到达的 sendAudio 数据（属于新 reqId）被误清空
                        if (reqId.isNotEmpty() && playingReqId == reqId) {
                            stopTimeUpdateLoop(true)
                        } else {
                            // 如果播放结束了，但 ID 变了，我们只停止时间循环，不重置状态（因为新的音频数据可能已经到了）
                            stopTimeUpdateLoop(false)
                        }
                    }

                    "play.error" -> {
                        Logger.d(TAG, "DUIX play error: $msg")
                        isAudioPlaying = false
                        // The session's message is not passed on; -203 is always reported.
                        virtualManCallback?.onAudioError(-203, "unknow")
                        stopTimeUpdateLoop(true)
                    }

                    "motion.start" -> {
                        Logger.d(TAG, "DUIX motion start: $msg")
                        virtualManCallback?.onActionStart()
                    }

                    "motion.end" -> {
                        Logger.d(TAG, "DUIX motion end: $msg")
                        virtualManCallback?.onActionEnd()
                    }

                }
            }
        mDIUX?.start()
        // Installs a listener that does nothing; release later replaces it with null.
        mDIUX?.setProgressListener { _, _, _ -> }

    }

    private fun startTimeUpdateLoop() {
        // Cancels any earlier loop without clearing the counters, so only one loop ticks at a
        // time.
        stopTimeUpdateLoop(reset = false)
        timeUpdateJob = AppScopes.mainDispatcher.launch(Dispatchers.Main) {

            // 等待 200ms (五分之一秒)
            delay(LOOP_TIME)

            while (isActive) {
                // 每次增加 200ms (五分之一秒) 的数据量
                val incrementBytes = bytesPerSecond / 5
                // Example: with bytesPerSecond 32000 each tick adds 6400 bytes; with 10000 bytes
                // received, consumed goes 6400 and then 10000, where it stays. The max guards
                // against a zero step when bytesPerSecond is below 5.
                val safeIncrement = max(incrementBytes, 1L)

                val targetTotal = receivedPcmBytes
                // 确保不会超过已接收的总字节数
                if (consumedPcmBytes < targetTotal) {
                    consumedPcmBytes = min(consumedPcmBytes + safeIncrement, targetTotal)
                }

                emitTimeUpdateOnce()

                // 每隔 200ms (五分之一秒) 向前推进
                delay(LOOP_TIME)
            }
        }
    }

    private fun stopTimeUpdateLoop(reset: Boolean) {
        timeUpdateJob?.cancel()
        timeUpdateJob = null
        if (reset) {
            playingReqId = ""
            receivedPcmBytes = 0
            consumedPcmBytes = 0
            actualAudioBytes = 0
            isAudioPlaying = false
            pendingAudioStart = false
        }
    }

    private fun emitTimeUpdateOnce() {
        val reqId = playingReqId
        if (reqId.isEmpty()) return

        val safeBytesPerSecond = max(bytesPerSecond, 1L)

        // Example: consumed 12800, actual 20000, 32000 bytes per second gives 12800*1000/32000 =
        // 400 ms. With 8000 real bytes padded to 32000, the position stops at 250 ms.
        val safeTotalBytes =
            min(consumedPcmBytes, actualAudioBytes)

        val startTimeMs = safeTotalBytes * 1000L / safeBytesPerSecond

        virtualManCallback?.onAudioPlaying(reqId, startTimeMs)
    }

    override fun startPush() {
        Logger.d(TAG, "startPush")
        // Clears the playing flag before the session starts accepting pushed audio.
        isAudioPlaying = false
        mDIUX?.startPushing()
    }

    override fun sendAudio(
        seq: Int,
        reqId: String,
        audioData: ByteArray,
        isFinal: Boolean,
        roundFinal: Boolean
    ) {

        // A new reqId resets every counter and drops queued chunks from the previous request. A
        // pending start is carried over only if it was raised while no reqId was set at all.
        if (playingReqId != reqId) {
            Logger.d(
                TAG,
                "DUIX sendAudio seq=$seq reqId=$reqId isFinal=$isFinal roundFinal=$roundFinal"
            )
            val keepPendingStart = pendingAudioStart && playingReqId.isEmpty()
            resetPlayState(reqId)
            pendingAudioStart = keepPendingStart
        }
        // 收到 reqId 为 XXX_0 且 seq 为 1 时上报 pcm push time
        if (reqId.endsWith("_0") && seq == 1) {
            reportPcmPushStart()
        }
        // This runs after any reset, so the deferred start is reported under the reqId that has
        // just arrived.
        if (pendingAudioStart) {
            val waitingReqId = playingReqId
            if (waitingReqId.isNotEmpty()) {
                pendingAudioStart = false
                virtualManCallback?.onAudioStart(waitingReqId)
                Logger.d(
                    TAG,
                    "onAudioStart triggered after sendAudio, reqId=$waitingReqId"
                )
            }
        }
        if (seq == 1) {
            mDIUX?.setPcmEnabled(false)
        }

        // Both counters grow by the real chunk size; only receivedPcmBytes may later receive
        // padding.
        actualAudioBytes += audioData.size.toLong()
        // 累积最新的数据量
        receivedPcmBytes += audioData.size
        // An empty non-final chunk is counted as zero bytes and then dropped without queueing.
        if (audioData.isNotEmpty() || isFinal) {
            // 将任务加入队列
            if (!isFinal) {
                // 不是最后一个包，正常入队
                val task = AudioSendTask(
                    seq = seq,
                    reqId = reqId,
                    uuid = null,
                    audioData = audioData,
                    isFinal = isFinal,
                    roundFinal = roundFinal,
                    receivedPcmBytes = receivedPcmBytes
                )
                sendQueue.offer(task)
            } else {
                // 是最后一个包，检查累积的数据量是否少于1秒
                if (receivedPcmBytes < bytesPerSecond) {
                    if (audioData.isNotEmpty()) {
                        sendQueue.offer(
                            AudioSendTask(
                                seq = seq,
                                reqId = reqId,
                                uuid = null,
                                audioData = audioData,
                                isFinal = false,
                                roundFinal = roundFinal,
                                receivedPcmBytes = receivedPcmBytes
                            )
                        )
                    }
                    // 计算需要补充的静音字节数
                    val paddingBytes = (bytesPerSecond - receivedPcmBytes).toInt()

                    // receivedPcmBytes is below bytesPerSecond on this branch, so the difference
                    // is positive here.
                    if (paddingBytes > 0) {
                        Logger.d(
                            TAG,
                            "Audio data is less than 1 second (${receivedPcmBytes} < ${bytesPerSecond}), padding ${paddingBytes} bytes of silence"
                        )

                        // 创建静音数据（全0）
                        val paddingData = ByteArray(paddingBytes) { 0 }

                        val paddingTask = AudioSendTask(
                            seq = seq,
                            reqId = reqId,
                            uuid = null,
                            audioData = paddingData,
                            isFinal = true,
                            roundFinal = roundFinal,
                            receivedPcmBytes = receivedPcmBytes + paddingBytes.toLong()
                        )
                        sendQueue.offer(paddingTask)

                        // 更新累积的总字节数
                        receivedPcmBytes += paddingBytes.toLong()

                        Logger.d(
                            TAG,
                            "Padded silence data, total received=$receivedPcmBytes (actual audio=$actualAudioBytes)"
                        )
                    }
                } else {
                    // 数据量足够，直接入队
                    val task = AudioSendTask(
                        seq = seq,
                        reqId = reqId,
                        uuid = null,
                        audioData = audioData,
                        isFinal = isFinal,
                        roundFinal = roundFinal,
                        receivedPcmBytes = receivedPcmBytes
                    )
                    sendQueue.offer(task)
                }
            }

            // 启动队列处理
            startSendQueueProcessor()
        }

    }


    private fun invokeIfInitSuccess(action: () -> Unit) {
        if (isInitSuccess)
            action()
    }

    override fun release() {
        Logger.d(TAG, "release")
        // Stops the loop but keeps the counters; the session itself is released only if init
        // succeeded.
        stopTimeUpdateLoop(false)

        // 停止队列处理
        sendQueueJob?.cancel()
        sendQueueJob = null
        // Drops unsent chunks so a cancelled processor leaves nothing behind.
        sendQueue.clear()
        invokeIfInitSuccess {

            mDIUX?.release()
            mDIUX?.setProgressListener(null)
            mDIUX = null
            mDUIXRender = null
        }
        initCallback = null
        virtualManCallback = null
    }

    /**
     * 重置播放状态，当新的 reqId 到来时调用
     * 
     * @param newReqId 新的 reqId
     */
    private fun resetPlayState(newReqId: String) {
        // Each counter restarts from zero for the new request, and the queue is cleared so
        // leftover chunks of the old reqId are never pushed.
        playingReqId = newReqId
        receivedPcmBytes = 0
        consumedPcmBytes = 0
        actualAudioBytes = 0
        isAudioPlaying = false
        pendingAudioStart = false
        // 清空发送队列
        sendQueue.clear()
        // Zeroing this makes the first push of the new request skip the spacing wait.
        lastSendTime = 0
    }

    private fun startSendQueueProcessor() {
        // Keeps a single consumer: a live job is reused and a new one starts only after
        // cancellation.
        if (sendQueueJob?.isActive == true) {
            return
        }

        sendQueueJob = AppScopes.mainDispatcher.launch(Dispatchers.Main) {
            // The loop does not end when the queue drains. It polls every 10 ms until the job is
            // cancelled in release or stopAudio.
            while (isActive) {
                val task = sendQueue.poll()
                if (task == null) {
                    delay(10)
                    continue
                }

                // 确保每次调用之间间隔不低于最小间隔，同时前 6 个包不等待
                val timeSinceLastSend = System.currentTimeMillis() - lastSendTime
                // Example: the last push was 50 ms ago and seq is 7, so the wait is 120 - 50 = 70
                // ms. Seq 3 would be pushed at once whatever the gap.
                val delayTime = when {
                    // seq 为 1 到 6 时不等待，直接发送
                    task.seq in 1..6 -> 0L
                    // 距上次发送已达到最小间隔，直接发送
                    timeSinceLastSend >= MIN_SEND_INTERVAL_MS -> 0L
                    // 需要等待的时间
                    else -> MIN_SEND_INTERVAL_MS - timeSinceLastSend
                }

                if (delayTime > 0) {
                    delay(delayTime)
                }

                // The timestamp is taken after any wait, so spacing is measured between actual
                // pushes.
                lastSendTime = System.currentTimeMillis()
                mDIUX?.pushAudio(task.audioData)

                // The session is told that pushing has ended only after the final task's data has
                // been pushed.
                if (task.isFinal) {
                    Logger.d(TAG, "isFinal, stopPush")
                    mDIUX?.stopPushing()
                }
            }
        }
    }

    override suspend fun sendText(model: TtsRequestModel): Boolean {
        return super.sendText(model)
    }

    override fun stopAudio() {
        Logger.d(TAG, "stop call")
        // Does nothing before "init.ready". Otherwise it resets state, drops queued audio, stops
        // session playback and reports the stop click and stop success straight away.
        invokeIfInitSuccess {
            stopTimeUpdateLoop(true)
            sendQueueJob?.cancel()
            sendQueueJob = null
            sendQueue.clear()
            mDIUX?.stopPlayback()
            virtualManCallback?.onVirtualManStopClick()
            virtualManCallback?.onVirtualManStopSuccess()
        }

    }

    override fun setOnPlaybackCompletedCallback(function: (() -> Unit)?) {
        // Delegates to the VirtualManView default implementation.
        super.setOnPlaybackCompletedCallback(function)
    }

    override fun onPause() {
        Logger.d(TAG, "onPause")

    }

    override fun resume() {
        Logger.d(TAG, "resume")

    }

    override fun stopPush() {
        //noop
    }

    fun appendTts(text: String) {
    }

    fun startAction(actionName: String, playNow: Boolean) {
    }

    /**
     * 数值上报：iot_virtual_man_first_frame_time
     */
    private fun reportDuixFirstFrameTime() {
        // Recorded even when no start time exists; the duration is reported only once
        // initStartTime is positive.
        SlotStore.firstFrameTime = System.currentTimeMillis()
        if (SlotStore.initStartTime > 0L) {
            LlmTracker.reportDuration(
                "iot_virtual_man_first_frame_time",
                System.currentTimeMillis() - SlotStore.initStartTime,
                "Duix"
            )
        }
    }

    /**
     * 事件上报：iot_virtual_man_start_push，收到第一包音频数据、产生数据事件
     */
    private fun reportPcmPushStart() {
        // Stores the push start that reportRlogAudioStart later measures the audio-start delay
        // from.
        SlotStore.pcmPushStartTime = System.currentTimeMillis()
        LlmTracker.reportEvent(
            "iot_virtual_man_start_push", "Duix", immediate = true
        )
    }

    /**
     * reqId 以 "_0" 结尾时上报音频开始耗时与总耗时
     */
    private fun reportRlogAudioStart(requestId: String) {
        // Only ids ending in "_0" are measured, matching where reportPcmPushStart is triggered in
        // sendAudio.
        if (requestId.endsWith("_0")) {
            // iot_virtual_man_audio_start
            if (SlotStore.pcmPushStartTime > 0L) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_audio_start",
                    System.currentTimeMillis() - SlotStore.pcmPushStartTime,
                    "Duix"
                )
            }
            // iot_virtual_man_total_time
            if (SlotStore.requestStartTime > 0L) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_total_time",
                    System.currentTimeMillis() - SlotStore.requestStartTime,
                    "Duix"
                )
                // Zeroed after reporting, so a later "_0" start does not report a total again
                // until requestStartTime is set anew.
                SlotStore.requestStartTime = 0L
            }
        }
    }

    companion object {
        private val TIMEOUT_TIME: Long = 500
        const val TAG = "iot_vm_DuixVirtualManView"

        /**
         * The tick length of the time update loop; the per-tick byte step of bytesPerSecond / 5
         * matches 200 ms.
         */
        private val LOOP_TIME: Long = 200

        /**
         * 音频数据发送任务最小间隔（毫秒）
         */
        private const val MIN_SEND_INTERVAL_MS = 120L

        const val MODEL_NAME = "BGFC_540p_1219002"
    }
}
