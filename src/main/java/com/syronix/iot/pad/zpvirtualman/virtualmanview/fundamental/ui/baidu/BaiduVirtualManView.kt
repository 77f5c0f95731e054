/*
 * Hosts a streamed digital-human avatar from the Baidu SDK inside a FrameLayout and adapts its
 * room events to the app's VirtualManView contract. init validates credentials and asks
 * DigitalHumanRoomHelper to create a room. On success the event handler is attached and setup() is
 * called, and the first frame adds the SDK player view and marks initialization done. sendText
 * registers each replyId in two pending lists that VirtualManAudioEventHelper consumes as reply
 * start, progress and finish events arrive. stopAudio sets isStop and asks the room to interrupt;
 * onInterrupt completes the stop, and all timing figures are reported through LlmTracker using
 * start times kept in SlotStore.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.baidu

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.digitalhuman.entry.DigitalConstants
import com.baidu.digitalhuman.entry.DigitalHumanRoomHelper
import com.baidu.digitalhuman.entry.DigitalRuntime
import com.baidu.digitalhuman.entry.IDigitalHumanEventHandler
import com.baidu.digitalhuman.entry.IDigitalHumanRoom
import com.baidu.digitalhuman.entry.IDigitalInterruptCallBack
import com.baidu.media.Logger
import com.baidu.media.RoomCallback
import com.baidu.media.SlotStore
import com.baidu.media.LlmTracker
import com.baidu.media.VirtualManAudioEventHelper
import com.baidu.media.VirtualManEventListener
import com.baidu.media.VirtualManType
import com.baidu.media.VirtualManView
import com.baidu.media.nullToEmpty
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.NetworkEvent
import java.util.concurrent.CopyOnWriteArrayList

class BaiduVirtualManView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), VirtualManView {

    /**
     * Set once createRoom succeeds and cleared in release, so every room call is null-guarded and
     * does nothing before creation or after release.
     */
    private var digitalHumanRoom: IDigitalHumanRoom? = null
    /**
     * Receives onInitError and onRoomReady; errors before the first frame go here, not to
     * virtualManCallback.
     */
    private var initCallback: RoomCallback? = null
    /**
     * Becomes true only in onFirstFrame, so pause, resume and stopAudio do nothing until video is
     * showing, and later room errors go to virtualManCallback instead of initCallback.
     */
    private var isInitSuccess = false
    private var roomName: String? = null
    /**
     * Set by stopAudio while an interrupt is pending; reply events check it to suppress progress
     * forwarding and to decide whether onInterrupt finishes the stop.
     */
    private var isStop = false
    private var virtualManCallback: VirtualManEventListener? = null

    //需要上报的音频
    private val needAudioOverList = CopyOnWriteArrayList<String>()
    /**
     * Reply IDs still waiting for their start or finish report; copy-on-write lists let SDK
     * callbacks and callers change them without ConcurrentModificationException, and both are
     * cleared when an interrupt succeeds.
     */
    private val needAudioStartList = CopyOnWriteArrayList<String>()


    /**
     * Built on first use; the lambda reads virtualManCallback each time it is invoked, so a
     * listener set or cleared later is still seen.
     */
    private val audioEventHelper by lazy {
        VirtualManAudioEventHelper(needAudioStartList, needAudioOverList, VirtualManType.TYPE_BAIDU) {
            virtualManCallback
        }
    }

    //正在播放的音频id
    private var playingReqId: String = ""

    override fun addParentView(parentView: ViewGroup) {
        Logger.i(TAG, "addParentView $parentView")
        // Only re-parents when this view is not already a child of parentView, so repeated calls
        // with the same parent change nothing; it is detached from any old parent first because a
        // view can have only one.
        if (parentView.indexOfChild(this) == -1) {
            (parent as ViewGroup?)?.removeView(this)
            parentView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * The callback is stored before initBaidu runs because both the credential check and the SDK
     * callbacks report through initCallback.
     */
    override fun init(config: InitVirtualManResponse?, callback: RoomCallback) {
        Logger.i(TAG, "init baidu virtual man")
        initCallback = callback
        initBaidu(config)
    }


    /**
     * Pausing mutes the room rather than stopping it; resume unmutes it under the same
     * isInitSuccess guard.
     */
    override fun onPause() {
        if (isInitSuccess) {
            digitalHumanRoom?.mute(true)
        }
    }

    /**
     * Cancels helper jobs before destroying the room so no timeout fires into a destroyed room;
     * isInitSuccess and the pending lists are left as they are.
     */
    override fun release() {
        Logger.i(TAG, "baidu virtual man release")
        audioEventHelper.cancelAllJobs()
        digitalHumanRoom?.destroy()
        virtualManCallback = null
        initCallback = null
        digitalHumanRoom = null
    }


    override fun removeParentView(parentView: ViewGroup) {
        parentView.removeView(this)
    }

    override fun resume() {
        if (isInitSuccess) {
            digitalHumanRoom?.mute(false)
        }
    }

    /**
     * Each call clears isStop, so a new reply after an interrupt is forwarded normally again.
     */
    override suspend fun sendText(request: TtsRequestModel): Boolean {
        Logger.i(
            TAG,
            "sendText=${request.text} replyId=${request.replyId} isFinal=${request.isFinal} backgroundImgUrl=${request.backgroundImgUrl} roundFinal=${request.roundFinal} subject=${request.subject} needStop=${request.startOptimize}"
        )
        isStop = false
        // Duplicates are skipped, so sending several chunks with the same replyId leaves one
        // pending entry per list.
        if (!needAudioStartList.contains(request.replyId)) {
            needAudioStartList.add(request.replyId)
        }
        if (!needAudioOverList.contains(request.replyId)) {
            needAudioOverList.add(request.replyId)
        }
        // Unmutes in case onPause muted the room, so the new reply is heard.
        digitalHumanRoom?.mute(false)
        startCheckAudioLossJob()
        return requestSendTxt(request)
    }

    override fun sendAudio(seq: Int, reqId: String, audioData: ByteArray, isFinal: Boolean, roundFinal: Boolean) {
    }

    fun startAction(actionName: String, playNow: Boolean) {
    }

    override fun setVirtualManCallback(virtualManCallback: VirtualManEventListener) {
        this.virtualManCallback = virtualManCallback
    }

    /**
     * Returns before createRoom when credentials are incomplete, so no room exists and only
     * onInitError fires.
     */
    private fun initBaidu(config: InitVirtualManResponse?) {
        DigitalRuntime.setDebugMode(false)
        val tokenResponse = config?.virtualManTokenResponse
        Logger.i(TAG, "initBaidu tokenResponse=$tokenResponse")
        val apiKey = tokenResponse?.sk
        val agentId = tokenResponse?.agentId
        val secretKey = tokenResponse?.token
        // All three of sk, agentId and token must be non-empty; for example a null config or an
        // empty agentId ends initialization with code -101.
        if (apiKey.isNullOrEmpty() || agentId.isNullOrEmpty() || secretKey.isNullOrEmpty()) {
            initCallback?.onInitError(-101, "apiKey or agentId or secretKey is empty")
            return
        }
        Logger.i(TAG, "initBaidu agentId=$agentId apiKey=*** secretKey=*** domain=${tokenResponse?.domain}")
        //环境切换
        tokenResponse?.domain?.let {
            // An empty domain string is ignored, so the SDK keeps its default host.
            if (it.isNotEmpty()) {
                DigitalRuntime.setDebugHost(it)
            }
        }
        val logoUrl = "https://static.example/iot-ask/prod/image/20251224/20251224-2B369087318B.png"
        // Creation is asynchronous: exactly one of onError or onSuccess is expected, and init
        // returns before either runs.
        DigitalHumanRoomHelper.createRoom(
            context.applicationContext,
            apiKey,
            agentId,
            secretKey,
            logoUrl,
            null,
            null,
            object : DigitalHumanRoomHelper.CreateDigitalHumanCallback {
                override fun onError(
                    errorType: DigitalConstants.ErrorType,
                    errorCode: Int,
                    errorMsg: String?,
                    subErrorType: DigitalConstants.SubErrorType?,
                    subErrorCode: Int
                ) {
                    Logger.e(
                        TAG,
                        "errorType:$errorType, errorCode:$errorCode, errorMsg:$errorMsg,subErrorType:$subErrorType,subErrorCode$subErrorCode"
                    )
                    reportError(errorCode, errorType, errorMsg, subErrorType, subErrorCode)
                    initCallback?.onInitError(errorCode, errorMsg.nullToEmpty())
                }

                // The room is stored before setVirtualManListener, which needs digitalHumanRoom to
                // attach its handler and call setup().
                override fun onSuccess(digitalHumanRoom: IDigitalHumanRoom) {
                    this@BaiduVirtualManView.digitalHumanRoom = digitalHumanRoom
                    Logger.i(TAG, "baidu virtual man onSuccess")
                    setVirtualManListener()
                }
            })
    }

    private suspend fun requestSendTxt(request: TtsRequestModel): Boolean {
        return false
    }

    /**
     * The handler is attached before setup() so events raised during setup, including the first
     * frame, reach it.
     */
    private fun setVirtualManListener() {
        digitalHumanRoom?.setEventHandler(object : IDigitalHumanEventHandler {

            override fun onError(
                errorType: DigitalConstants.ErrorType,
                errorCode: Int,
                errorMsg: String?,
                subErrorType: DigitalConstants.SubErrorType?,
                subErrorCode: Int,
                isFatalError: Boolean
            ) {
                Logger.e(
                    TAG,
                    "errorType:$errorType, errorCode:$errorCode, errorMsg:$errorMsg,subErrorType:$subErrorType,subErrorCode$subErrorCode"
                )
                reportError(errorCode, errorType, errorMsg, subErrorType, subErrorCode)
                // Before the first frame an error counts as a failed init; afterwards it becomes a
                // runtime error whose third argument is true when the network is unavailable.
                if (isInitSuccess) {
                    virtualManCallback?.onVirtualManError(
                        errorCode,
                        errorMsg.nullToEmpty(),
                        !NetworkEvent.isNetworkAvailable(AppContext.getContext().applicationContext)
                    )
                } else {
                    initCallback?.onInitError(errorCode, errorMsg.nullToEmpty())
                }
            }

            // The player view is only added here, so the avatar stays invisible until video
            // actually arrives.
            override fun onFirstFrame(roomName: String) {
                this@BaiduVirtualManView.roomName = roomName
                Logger.i(TAG, "onFirstFrame $roomName")
                val playerView = digitalHumanRoom?.getPlayerView()
                Logger.i(TAG, "onFirstFrame addView $playerView")
                addView(
                    playerView,
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                )
                // onRoomReady runs before isInitSuccess is set, so code it calls synchronously
                // still sees the view as not initialized.
                initCallback?.onRoomReady(roomName)
                isInitSuccess = true
                reportBaiduFirstFrameTime()
            }

            override fun onInterrupt(requestId: String) {
                super.onInterrupt(requestId)
                Logger.i(TAG, "onInterrupt requestId：$requestId")
                // Interrupt events that arrive without a pending stopAudio are only logged,
                // leaving the pending reply state untouched.
                if (isStop) {
                    audioEventHelper.cancelStopTimeout()

                    //上报拦截成功统计
                    if (SlotStore.interruptStartTime > 0) {
                        // The success duration is reported once per interrupt because the start
                        // time is reset to zero afterwards; a start time of zero skips the report.
                        LlmTracker.reportDuration(
                            "iot_virtual_man_interrupt_success",
                            System.currentTimeMillis() - SlotStore.interruptStartTime,
                            "Baidu",
                            true
                        )
                        SlotStore.interruptStartTime = 0L
                    }
                    virtualManCallback?.onVirtualManStopSuccess()
                    // Clearing both pending lists drops start and finish reports for replies cut
                    // off by the interrupt.
                    needAudioStartList.clear()
                    needAudioOverList.clear()
                    audioEventHelper.cancelAllJobs()
                    isStop = false
                }

            }

            // Finish and start events are routed through onAudioOver and onAudioStart, which pass
            // the current isStop to the helper.
            override fun onReplyFinish(requestId: String) {
                onAudioOver(requestId)
            }

            override fun onReplyStart(requestId: String) {
                playingReqId = requestId
                onAudioStart(requestId)
            }

            // Each progress tick restarts the loss check; while stopping, the position is neither
            // forwarded nor used to restart the reply timeout.
            override fun onReplyTime(requestId: String, currentTimeMills: Long) {
                playingReqId = requestId
                startCheckAudioLossJob()
                if (!isStop) {
                    virtualManCallback?.onAudioPlaying(requestId, currentTimeMills)
                    startAudioEndProcessor(requestId)
                }
            }

            override fun onVideoStuck(duration: Long) {
                Logger.i(TAG, "onVideoStuck $duration")
                LlmTracker.report(
                    "iot_virtual_man_baidu_network_bad",
                    -301,
                    "stuckDuration:$duration , roomName:$roomName",
                    duration.toString()
                )
                // Every stall is reported, but only a duration of 1000 or more tells the listener
                // the network is bad; for example 999 is logged and tracked only.
                if (duration >= 1000) {
                    showNetworkToast()
                }
            }
        })
        digitalHumanRoom?.setup()
    }


    private fun showNetworkToast() {
        virtualManCallback?.onNetworkBad(VirtualManType.TYPE_BAIDU)
    }

    /**
     * The helper receives isStop so it can treat finishes that arrive during an interrupt
     * differently from normal ones.
     */
    private fun onAudioOver(requestId: String) {
        Logger.i(TAG, "onReplyFinish $requestId")
        startCheckAudioLossJob()
        audioEventHelper.endAudioOver(requestId, isStop)
    }

    private fun onAudioStart(requestId: String) {
        Logger.i(TAG, "onReplyStart requestId：$requestId isStop：$isStop")
        startCheckAudioLossJob()
        // The helper receives startAudioEndProcessor to arm the reply timeout and a lambda for the
        // first-sentence timing report.
        audioEventHelper.endAudioStart(requestId, isStop, ::startAudioEndProcessor, {
            //第一句（_0结尾）音频上报时间
            reportRlogAudioStart(requestId)
        })
    }

    /**
     * firstFrameTime is always recorded, but the duration is reported only when initStartTime was
     * set to a positive value.
     */
    private fun reportBaiduFirstFrameTime() {
        //数字人首帧视频时间
        SlotStore.firstFrameTime = System.currentTimeMillis()
        if (SlotStore.initStartTime > 0) {
            LlmTracker.reportDuration(
                "iot_virtual_man_first_frame_time",
                System.currentTimeMillis() - SlotStore.initStartTime,
                "Baidu"
            )
        }
    }

    /**
     * When the helper's timeout for a request elapses, the listener receives onAudioTimeout with
     * that request ID.
     */
    private fun startAudioEndProcessor(requestId: String) {
        audioEventHelper.startAudioTimeout(requestId) {
            Logger.i(TAG, "audioEndProcessor work schedule requestId= $it")
            virtualManCallback?.onAudioTimeout(it)
        }
    }

    /**
     * Does nothing before the first frame; otherwise stop is two-phase: success arrives later
     * through onInterrupt, failure through the interrupt callback's onError.
     */
    override fun stopAudio() {
        if (isInitSuccess) {
            //点击拦截
            isStop = true
            // This start time is what onInterrupt subtracts to report interrupt duration.
            SlotStore.interruptStartTime = System.currentTimeMillis()
            LlmTracker.reportEvent("iot_virtual_man_interrupt_start", "Baidu", immediate = true)
            audioEventHelper.startStopTimeout()
            // A failed interrupt cancels the stop timeout but leaves isStop true until the next
            // sendText or a later onInterrupt.
            digitalHumanRoom?.interrupt(object : IDigitalInterruptCallBack {
                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.i(TAG, "interrupt errorCode:$errorCode errorMsg:$errorMsg")
                    audioEventHelper.cancelStopTimeout()
                    //拦截失败统计上报
                    LlmTracker.report(
                        "iot_virtual_man_interrupt_failed",
                        errorCode,
                        "Baidu interrupt failed: $errorMsg",
                        errorMsg.nullToEmpty(),
                        type = "Baidu"
                    )
                    virtualManCallback?.onVirtualManStopFailed(errorCode, errorMsg.nullToEmpty())
                }
            })
            // The click notification is sent right after the interrupt request, before its outcome
            // is known.
            virtualManCallback?.onVirtualManStopClick()
        }
    }

    /**
     * Only IDs ending in "_0" count as a first sentence; for example "r12_0" reports timings,
     * while "r12_1" and "r12_10" do not.
     */
    private fun reportRlogAudioStart(requestId: String) {
        //百度数字人第一句话的上报
        if (requestId.endsWith("_0")) {
            // audioRequestTime is not reset here, so each later first sentence measures from the
            // same request time until something else updates it.
            if (SlotStore.audioRequestTime > 0) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_audio_start",
                    System.currentTimeMillis() - SlotStore.audioRequestTime,
                    "Baidu"
                )
            }

            // Resetting totalStartTime to zero makes the total time report once per start, since
            // zero skips it.
            if (SlotStore.totalStartTime > 0) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_total_time",
                    System.currentTimeMillis() - SlotStore.totalStartTime,
                    "Baidu"
                )
                SlotStore.totalStartTime = 0L
            }
        }
    }

    override fun stopPush() {
    }

    override fun startPush() {
    }

    fun appendTts(text: String) {
    }

    /**
     * Called on send, reply start, progress and finish, so the helper's loss check is re-armed
     * with every sign of activity.
     */
    fun startCheckAudioLossJob() {
        audioEventHelper.checkAudioLoss()
    }

    private fun reportError(
        errorCode: Int,
        errorType: DigitalConstants.ErrorType?,
        errorMsg: String?,
        subErrorType: DigitalConstants.SubErrorType?,
        subErrorCode: Int
    ) {
        // The first detail string includes roomName, which stays null until onFirstFrame, so
        // errors before video arrives show roomName:null.
        LlmTracker.report(
            "iot_virtual_man_error",
            errorCode,
            "roomName:$roomName,errorType:$errorType, errorCode:$errorCode, errorMsg:$errorMsg,subErrorType:$subErrorType,subErrorCode$subErrorCode",
            "errorType:$errorType, errorCode:$errorCode, errorMsg:$errorMsg,subErrorType:$subErrorType,subErrorCode$subErrorCode",
            type = "TYPE_BAIDU"
        )
    }

    companion object {
        const val TAG = "iot_vm_BaiduVirtualManView"
    }
}
