/*
 * Streams PCM audio chunks to an embedded virtual-man view and tracks its session through
 * callbacks. init builds the SDK parameters from the token response and registers the init-result
 * handler and two listeners. sendAudio resets per-request state whenever the reqId changes and
 * queues each chunk. A single coroutine drains the queue, spaces sends about 120 ms apart and
 * attaches encoded metadata and a running sequence number. stopAudio and release cancel that
 * coroutine and clear the shared queue and lists; stopAudio does nothing until the first video
 * frame has set hasInit.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.tencent

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.AccountHelper
import com.baidu.media.AudioEventListener
import com.baidu.media.CoroutineDispatchers
import com.baidu.media.Logger
import com.baidu.media.RoomCallback
import com.baidu.media.SeiJsonCodec
import com.baidu.media.SlotStore
import com.baidu.media.LlmTracker
import com.baidu.media.TencentVirtualManView2
import com.baidu.media.VirtualManView
import com.baidu.media.VirtualManWsListener
import com.tencent.virtualman.VirtualmanParams
import com.tencent.virtualman.data.AssetVirtualmanParams
import com.tencent.virtualman.data.ExtraInfo
import com.tencent.virtualman.data.SendAudioParams
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.tencent.model.AudioSendTask
import com.syronix.iot.tools.AppContext
import com.syronix.iot.zpvirtualman.databinding.TencentVirtualManLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 腾讯虚拟人
 *
 * @param context 上下文
 * @param attrs 属性集
 */
class TencentVirtualManView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), VirtualManView {

    /**
     * Sequence number passed to sendAudio as an Int. It rises by one per send and goes back to 1
     * after the last buffer of a round, or in stopAudio. Both writers lock on this view.
     */
    private var audioSeqCounter = 1L // 音频序号计数器

    val viewBinding = TencentVirtualManLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var initCallback: RoomCallback? = null // 初始化回调

    private var virtualManCallback: AudioEventListener? = null // 虚拟人事件监听器

    private var tencentTRTCListener: TencentVirtualManView2? = null // 腾讯TRTC监听器

    private var initResult: String? = null // 初始化结果

    private var sessionId: String? = null

    private var hasInit = false // 是否已初始化

    private var isError = false // 是否发生错误

    private var playingReqId = "" // 当前播放的请求 id

    /**
     * Keyed by the reqId text before the first "_", so "abc_0" and "abc_1" share one random UUID.
     */
    private val playingReqIds = mutableMapOf<String, String>() // 请求 id 前缀对应的 uuid

    private var onPlaybackCompletedCallback: (() -> Unit)? = null // 播放完成回调

    private var sendQueueJob: Job? = null // 发送队列任务

    private val sendQueue = ConcurrentLinkedQueue<AudioSendTask>() // 发送队列，存放实时音频片段信息

    /**
     * Shared by reference with the listener built in init. sendAudio appends each new reqId, and
     * release clears both lists.
     */
    private val needAudioOverList = CopyOnWriteArrayList<String>() // 需要音频结束的 reqId 列表

    private val needAudioStartList = CopyOnWriteArrayList<String>() // 需要音频开始的 reqId 列表

    private var lastSendTime = 0L // 上次发送时间

    /**
     * Running byte total for the current reqId, reset when the reqId changes. Each task records
     * the total including its own chunk: two 3200-byte chunks record 3200, then 6400.
     */
    private var receivedPcmBytes = 0L // 已接收的 PCM 字节数

    /**
     * Makes the playback-completed callback fire once for each stretch of empty queue. A send or a
     * new reqId clears it.
     */
    private var hasNotifiedQueueEmpty = false // 是否已通知过队列为空

    /**
     * 是否已完成初始化
     */
    internal fun isTencentInit() = hasInit

    /**
     * 腾讯虚拟人初始化结果
     *
     * @param result 初始化结果
     */
    internal fun onTencentInitResult(result: Any) {
        Logger.d(TAG, "---------------------------------------------------")
        Logger.d(TAG, result.toString())
        // Success is judged only by the substring "success" in the result text. The kept text is
        // parsed later for the sessionId.
        if (result.toString().contains("success")) {
            Logger.i(TAG, "init success callback")
            initResult = result.toString()
        } else {
            Logger.i(TAG, "init failed")
            // onInitError is reported only on the first failure after init. Setting isError also
            // stops the send loop and blocks addParentView.
            if (!isError) {
                initCallback?.onInitError(-104, result.toString())
            }
            hasInit = false
            initResult = null
            isError = true
        }
    }

    /**
     * 上报推流开始事件 iot_virtual_man_start_push
     * 并记录推流开始时间
     */
    private fun reportPcmPushStart() {
        SlotStore.pushStartTime = System.currentTimeMillis()
        LlmTracker.reportEvent(
            "iot_virtual_man_start_push",
            "Tencent",
            immediate = true
        )
    }

    /**
     * 记录首帧时间并上报首帧耗时
     */
    private fun reportTencentFirstFrameTime() {
        SlotStore.firstFrameTime = System.currentTimeMillis()
        // The duration runs from the recorded init start to now. It is skipped when no start time
        // was set.
        if (SlotStore.initStartTime > 0) {
            LlmTracker.reportDuration(
                "iot_virtual_man_first_frame_time",
                System.currentTimeMillis() - SlotStore.initStartTime,
                "Tencent"
            )
        }
    }

    /**
     * 启动发送队列处理器
     *
     * 此方法负责管理发送队列的处理逻辑。它确保在协程作用域内只运行一个发送队列处理任务。
     * 处理任务会持续从发送队列中取出消息，并在满足时间间隔要求后进行发送。
     * 当队列为空时，会通知播放完成回调。
     */
    private fun startSendQueueProcessor() {
        // 此方法管理发送队列的处理逻辑
        // 同一时间只运行一个发送队列处理任务
        if (sendQueueJob != null && sendQueueJob?.isActive == true) {
            return // 处理任务已在运行，直接返回
        }
        // Each launch gets its own scope. Only the Job is kept, so that stopAudio and release can
        // cancel it.
        val singleScope = CoroutineScope(SupervisorJob())
        sendQueueJob = singleScope.launch(CoroutineDispatchers.default) {
            // The loop does not exit on an empty queue; it polls every 10 ms. The job therefore
            // stays active and later sendAudio calls do not start a second one.
            while (this.isActive && !isError) {
                val task = sendQueue.poll() ?: run {
                    if (!hasNotifiedQueueEmpty) {
                        Logger.d(TAG, "sendQueue is empty, notify onPlaybackCompleted")
                        onPlaybackCompletedCallback?.invoke()
                        hasNotifiedQueueEmpty = true
                    }
                    delay(10) // 等待新消息
                    continue
                }
                // 确保两次发送之间有足够的时间间隔
                val now = System.currentTimeMillis()
                // Sends are padded to 120 ms apart. If the last send was 50 ms ago, the loop waits
                // 70 ms. Chunks with seq 1–40 of a reqId ending in "_0" skip the wait. After a new
                // reqId, lastSendTime is 0, so no wait applies.
                val timeSinceLastSend = now - lastSendTime

                // 首字包特殊场景下不进行间隔等待
                val waitTime = if (task.reqId.endsWith("_0") && (task.seq in (1..40))) {
                    0L
                } else if (timeSinceLastSend < MIN_SEND_INTERVAL_MS) {
                    (MIN_SEND_INTERVAL_MS - timeSinceLastSend)
                } else {
                    0L
                }
                if (waitTime > 0) {
                    delay(waitTime)
                }
                // Stamped after the delay, so the interval is measured between actual sends.
                lastSendTime = System.currentTimeMillis()
                // 发送该音频数据
                val extendData = SeiJsonCodec.encode(
                    task.reqId,
                    task.receivedPcmBytes,
                    task.seq == 1,
                    task.isFinal,
                )
                // The SDK's last-buffer flag needs both roundFinal and isFinal. isFinal alone only
                // marks the end of the request inside the metadata.
                val isLastAudioBuffer = if (task.roundFinal && task.isFinal) {
                    true
                } else {
                    false
                }

                // Audio goes out Base64-encoded without line breaks, tagged with the request UUID
                // and the current counter.
                viewBinding.virtualMan.sendAudio(
                    SendAudioParams(
                        task.uuid.orEmpty(),
                        Base64.encodeToString(task.audioData, Base64.NO_WRAP),
                        audioSeqCounter.toInt(),
                        isLastAudioBuffer,
                        extendData
                    )
                )
                // Shares a lock with stopAudio. A cancelled loop sees isActive false and resets
                // the counter instead of increasing it.
                synchronized(this@TencentVirtualManView) {
                    if (isLastAudioBuffer || !isActive) {
                        audioSeqCounter = 1 // 重置序号
                    } else {
                        audioSeqCounter++
                    }
                }
                hasNotifiedQueueEmpty = false
            }
        }
    }

    /**
     * 将当前视图添加到父视图中
     * @param parentView 父视图组件，用于将当前视图添加到其中
     */
    override fun addParentView(parentView: ViewGroup) {
        // 记录视图添加操作的日志信息
        Logger.d(TAG, "addParentView $parentView")
        // 如果发生错误或者父视图中已存在当前视图，则不执行添加操作
        if (isError || parentView.indexOfChild(this) != -1) return
        // 如果当前视图已有父视图，则先从原父视图中移除
        parent?.let {
            (it as ViewGroup).removeView(this)
        }
        // 将当前视图添加到指定的父视图中，并设置布局参数为填满父视图
        parentView.addView(
            this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * 初始化虚拟人腾讯视图组件
     *
     * @param config 虚拟人配置响应对象，包含虚拟人相关配置信息
     * @param callback 初始化回调
     */
    override fun init(config: InitVirtualManResponse?, callback: RoomCallback) {
        Logger.d(TAG, "INIT CALL")
        // Cleared so that a new init can run after an earlier failure. The send loop and the error
        // report both check this flag.
        isError = false
        this.initCallback = callback

        // 初始环境设置
        val vmInitParams = VirtualmanParams()
        // 填入授权信息
        config?.virtualManTokenResponse.let { tokenResponse ->
            vmInitParams.appkey = tokenResponse?.sk.orEmpty()
            vmInitParams.accesstoken = tokenResponse?.token.orEmpty()
            val assetId = tokenResponse?.agentId
            vmInitParams.infoVisible = false
            // httpOrigin keeps its default unless the response has a non-empty domain.
            tokenResponse?.takeIf { !it.domain.isNullOrEmpty() }
                ?.let { vmInitParams.httpOrigin = tokenResponse.domain.orEmpty() }
            Logger.d(
                TAG, "initTencent assetId=$assetId tokenResponse?.domain = ${tokenResponse?.domain}"
            )
            val extraInfo = ExtraInfo(true)
            val accountInfo = AccountHelper.getAccountInfo(AppContext.getApp())
            vmInitParams.assetVirtualmanParams = AssetVirtualmanParams(
                3,
                "trtc",
                assetId.orEmpty(),
                accountInfo?.childId.toString(),
                extraInfo,
            )
        }

        // 初始化虚拟人
        viewBinding.virtualMan.init(vmInitParams, ::onTencentInitResult, VirtualManWsListener(
            callback,
            ::isTencentInit,
            virtualManCallback,
            { initResult.orEmpty() },
            { isError },
        ) { isError = it })

        // Gets lambdas that read the current fields rather than copies. The first-frame lambda
        // takes the text after "sessionId: " in initResult, so "init success sessionId: 42" gives
        // "42", or "" if absent. That lambda is the only place that sets hasInit.
        tencentTRTCListener = TencentVirtualManView2(
            { virtualManCallback },
            needAudioStartList,
            needAudioOverList,
            { userId ->
                val sessionId = initResult?.split("sessionId: ")?.getOrNull(1) ?: ""
                Logger.d(TAG, "onFirstVideoFrame userId=$userId sessionId=$sessionId")
                initCallback?.onRoomReady(sessionId)
                hasInit = true
                reportTencentFirstFrameTime()
            },
            { playingReqId },
            { initResult },
            { isError },
            { isError = it },
            {
                // Reads the field when called, so it reaches the listener assigned just above.
                tencentTRTCListener?.startSession()
            })
        // 设置 TRTC
        viewBinding.virtualMan.setTRTCListener(tencentTRTCListener)
    }

    /**
     * 释放资源和清理状态
     *
     * 此方法用于释放相关资源，包括取消发送队列任务、清空本地队列和列表，
     * 以及关闭TRTC会话和虚拟人会话。同时重置所有状态标志位。
     */
    override fun release() {
        Logger.d(TAG, "release")
        // The job is cancelled before the queue and lists are cleared.
        sendQueueJob?.cancel()
        sendQueueJob = null
        sendQueue.clear()
        needAudioOverList.clear()
        needAudioStartList.clear()
        // The session ends even before the first frame. close() runs whenever init was called.
        tencentTRTCListener?.endSession()
        // Detaching the listener and closing the SDK view happen only if init created a listener.
        if (tencentTRTCListener != null) {
            viewBinding.virtualMan.setTRTCListener(null)
            viewBinding.virtualMan.close()
            tencentTRTCListener = null
        }
        initCallback = null
        virtualManCallback = null
        // With hasInit false, stopAudio does nothing until the next first frame.
        hasInit = false
    }

    /**
     * 从父视图容器中移除当前视图
     * @param parentView 父视图容器，当前视图将从此容器中移除
     */
    override fun removeParentView(parentView: ViewGroup) {
        Logger.d(TAG, "removeParentView $parentView")
        parentView.removeView(this)
    }

    /**
     * 发送音频数据到虚拟人系统
     *
     * @param seq 音频片段序号
     * @param reqId 请求ID，用于标识本次音频发送请求
     * @param audioData 音频数据字节数组
     * @param isFinal 是否为本次请求的最后一个音频片段
     * @param roundFinal 是否为本轮对话的最终音频片段
     */
    override fun sendAudio(
        seq: Int,
        reqId: String,
        audioData: ByteArray,
        isFinal: Boolean,
        roundFinal: Boolean
    ) {
        // While the listener reports speaking (stopAudio sets this), incoming chunks are dropped
        // and the queue is emptied.
        if (tencentTRTCListener?.isSpeaking() == true) {
            sendQueue.clear()
            return
        }
        // A new reqId resets the byte total, pacing, queue and empty-notice flag. A UUID is
        // created only for a prefix not seen before.
        if (playingReqId != reqId) {
            playingReqId = reqId
            val firstKey = reqId.split("_")[0]
            if (!playingReqIds.containsKey(firstKey)) {
                val uuid = UUID.randomUUID().toString()
                playingReqIds[firstKey] = uuid
            }
            receivedPcmBytes = 0 // 重置接收的字节数
            lastSendTime = 0 // 重置上次发送时间
            sendQueue.clear()
            // Registers the reqId with the listener's start and end tracking, then starts its
            // audio-loss check.
            needAudioOverList.add(reqId)
            needAudioStartList.add(reqId)
            tencentTRTCListener?.startCheckAudioLoss()
            hasNotifiedQueueEmpty = false
            if (reqId.endsWith("_0")) {
                reportPcmPushStart()
            }
        }
        // 将音频数据添加到发送队列
        receivedPcmBytes += audioData.size
        val firstKey = playingReqId.split("_")[0]
        // A 36-character UUID becomes 32 hex characters.
        val taskUUID = playingReqIds[firstKey]?.replace("-", "").orEmpty() // 去掉“-”分隔符
        val sendAudioTask = AudioSendTask(
            seq, reqId, taskUUID, audioData, isFinal, roundFinal, receivedPcmBytes
        )
        // Starting the processor does nothing if its job is still active.
        sendQueue.offer(sendAudioTask)
        // 启动队列处理器
        startSendQueueProcessor()
    }

    /**
     * 发送文本内容处理方法，使用接口的默认实现
     * @param model 文本请求模型，包含要发送的文本内容等信息
     * @return 发送是否成功的布尔值
     */
    override suspend fun sendText(model: TtsRequestModel): Boolean {
        // Relies wholly on the interface's default behaviour.
        return super.sendText(model)
    }

    /**
     * 追加文本转换语音处理
     *
     * @param text 需要转换为语音的文本内容
     *
     * 该方法当前为空实现
     */
    fun appendTts(text: String) {}

    /**
     * 设置播放完成时的回调函数
     * @param callback 播放完成时需要执行的函数回调
     */
    override fun setOnPlaybackCompletedCallback(callback: (() -> Unit)?) {
        // Called from the send loop on the default dispatcher, not the main thread.
        onPlaybackCompletedCallback = callback
    }

    /**
     * 设置虚拟人回调监听器
     *
     * @param virtualManCallback 虚拟人事件监听器
     */
    override fun setVirtualManCallback(virtualManCallback: AudioEventListener) {
        // The listener built in init reads this field on each call. VirtualManWsListener keeps the
        // value it was given at init.
        this.virtualManCallback = virtualManCallback
    }

    /**
     * 播放动作
     *
     * 该方法用于触发虚拟人播放指定的动作，当前实现为空
     *
     * @param actionName 动作名称，指定要播放的动作标识
     * @param playNow 是否立即播放动作
     */
    fun startAction(actionName: String, playNow: Boolean) {
    }

    /**
     * 启动推流操作
     *
     * 此方法用于开始推流，当前为空实现
     */
    override fun startPush() {
    }

    /**
     * 停止推流操作
     *
     * 当前为空实现
     */
    override fun stopPush() {
    }

    /**
     * 停止当前音频播放或处理
     *
     * 该方法用于停止当前正在进行的音频播放或处理操作，清空发送队列，并根据当前状态更新相关标志位
     * 如果SDK尚未初始化，则不会执行任何操作
     */
    override fun stopAudio() {
        Logger.d(TAG, "stopAudio call")
        // 若 sdk 未初始化，不执行任何操作
        if (!hasInit) return
        // Queued chunks are dropped, and the job is cancelled under the same lock that resets the
        // counter.
        sendQueue.clear()
        synchronized(this) {
            sendQueueJob?.cancel()
            audioSeqCounter = 1
        }
        // Marks speaking so that sendAudio drops chunks, then interrupts the session, stops SDK
        // playback and notifies the callback.
        tencentTRTCListener?.setSpeaking(true)
        SlotStore.interruptStartTime = System.currentTimeMillis()
        LlmTracker.reportEvent(
            "iot_virtual_man_interrupt_start",
            "Tencent",
            immediate = true
        )
        tencentTRTCListener?.interruptSession()
        viewBinding.virtualMan.stop()
        virtualManCallback?.onVirtualManStopClick()
    }

    /**
     * 暂停方法
     *
     * 当前为空实现
     */
    override fun onPause() {}

    /**
     * 恢复方法
     *
     * 当前为空实现
     */
    override fun resume() {}

    /**
     * MIN_SEND_INTERVAL_MS sets the pacing used by the send loop.
     */
    companion object {
        const val TAG = "iot_vm_TencentVirtualManView"

        // 音频发送间隔
        private const val MIN_SEND_INTERVAL_MS = 120L // 最小发送间隔（毫秒）

        private const val MIN_AUDIO_DATA_SIZE = 80 * 4 * 4 * 4
    }

}
