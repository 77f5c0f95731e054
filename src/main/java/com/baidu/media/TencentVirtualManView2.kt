/*
 * Turns TRTC listener callbacks into VirtualManEventListener events, and drives the digital
 * human's audio start and audio over states from SEI messages. Each SEI payload is parsed on the
 * UI thread, which stores the request id and hands start and over handling to
 * VirtualManAudioEventHelper; that helper also runs the timeout and audio loss jobs.
 * notifyStopSuccess resets the request, the two shared lists, the jobs and the speaking flag. Poor
 * link quality and high round-trip times are sent to the listener and to LlmTracker, while
 * connection loss and recovery toggle an error flag owned by the caller.
 */
package com.baidu.media

import android.os.Bundle
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCStatistics
import com.tencent.virtualman.TRTCListener
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.NetworkEvent
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.StatusData
import com.dradenor.gson.GsonUtils
import org.json.JSONObject
import java.util.ArrayList

private const val TAG = "iot_vm_TencentVirtualManView"

/**
 * 腾讯 TRTC 回调监听。
 *
 * 维护说话状态与请求号，处理 SEI 中的音频状态流转，
 * 并将 TRTC 事件转成 VirtualMan 通用回调。
 */
class TencentVirtualManView2(
    private val virtualManCallback: () -> VirtualManEventListener?,
    private val needAudioStartList: MutableList<String>,
    private val needAudioOverList: MutableList<String>,
    private val onFirstVideoFrame: (String?) -> Unit,
    private val getRequest: () -> String,
    private val getInitResult: () -> String?,
    private val isError: () -> Boolean,
    private val setError: (Boolean) -> Unit,
    private val onStopSuccessHandled: (() -> Unit)?,
) : TRTCListener {
    /**
     * Gets the same list references and callback provider as this class, so clearing the lists in
     * notifyStopSuccess changes the lists this helper was given.
     */
    private val statusController = VirtualManAudioEventHelper(
        needAudioStartList = needAudioStartList,
        needAudioOverList = needAudioOverList,
        virtualManType = VirtualManType.TYPE_TENCENT,
        getCallback = virtualManCallback
    )
    /**
     * Written through setSpeaking from outside and read when SEI events are handled on the UI
     * thread; it is passed to the helper as isStop.
     */
    @Volatile
    private var isSpeaking = false
    /**
     * Holds the reqId of the last decoded SEI message; it is null before the first one arrives and
     * again after a stop succeeds.
     */
    private var currentRequest: String? = null

    /**
     * When the timeout fires, the listener gets the request id and a flag that is true when the
     * device reports no network connection.
     */
    private fun scheduleAudioTimeoutWork(request: String) {
        statusController.startAudioTimeout(request) {
            Logger3.info(TAG, "onAudioTimeout work schedule requestId= $it")
            val callback = virtualManCallback.invoke()
            callback?.onAudioTimeout(it, !NetworkEvent.isConnected(AppContext.instance.applicationContext))
        }
    }

    private fun reportAudioStart() {
        // Only request ids ending in "_0", such as "abc_0", are measured here.
        if (currentRequest?.endsWith("_0") == true) {
            // This duration is reported on every "_0" start while slotB is set.
            if (SlotStore.slotB > 0L) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_audio_start",
                    System.currentTimeMillis() - SlotStore.slotB,
                    "Tencent"
                )
            }
            if (SlotStore.slotD > 0L) {
                LlmTracker.reportDuration(
                    "iot_virtual_man_total_time",
                    System.currentTimeMillis() - SlotStore.slotD,
                    "Tencent"
                )
                // Resetting slotD means the total time is reported once. For example, a slotD set
                // 1500 ms earlier reports 1500, and later starts skip it until slotD is set again.
                SlotStore.slotD = 0L
            }
        }
    }

    private fun startAudio() {
        Logger3.info(TAG, "StatusData.STATUS_AUDIO_START $currentRequest")
        // currentRequest must already hold the new reqId before this call; onRecvSEIMsg assigns it
        // first.
        statusController.endAudioStart(
            currentRequestId = currentRequest,
            isStop = isSpeaking,
            startAudioEndProcessor = { scheduleAudioTimeoutWork(it) },
            onAfterStart = this::reportAudioStart,
        )
    }

    /**
     * Stop success is only chained when the caller passes true, which happens for a status_data
     * "AudioOver". The sei_data audioOver flag passes false.
     */
    internal fun stopAudioOver(notifyStopSuccess: Boolean = false) {
        Logger3.info(TAG, "StatusData.STATUS_AUDIO_OVER $currentRequest")
        statusController.endAudioOver(
            currentRequestId = currentRequest,
            isStop = isSpeaking,
            onNotifyStopSuccess = if (notifyStopSuccess) {
                this::notifyStopSuccess
            } else {
                null
            }
        )
        Logger3.info(TAG, "StatusData.STATUS_AUDIO_OVER $currentRequest")
    }

    /**
     * 停止成功后的收尾处理。
     *
     * 这里统一完成：
     * 1. 停止成功回调给上层；
     * 2. 请求维度状态复位；
     * 3. 音唇计时器与统计标记清理。
     */
    private fun notifyStopSuccess() {
        // The upper-layer hook runs before interrupt metrics are reported and before the listener
        // hears about stop success.
        onStopSuccessHandled?.invoke()
        if (SlotStore.slotO > 0L) {
            LlmTracker.reportDuration(
                "iot_virtual_man_interrupt_success",
                System.currentTimeMillis() - SlotStore.slotO,
                "Tencent",
                isSuccessful = true
            )
            // Cleared after reporting, so one interrupt is reported once.
            SlotStore.slotO = 0L
        }
        virtualManCallback.invoke()?.onVirtualManStopSuccess()
        currentRequest = null
        needAudioStartList.clear()
        needAudioOverList.clear()
        // Cancels the helper's pending jobs, so audio timeouts scheduled for the stopped request
        // are dropped.
        statusController.cancelAllJobs()
        isSpeaking = false  // 在stop成功后更新状态
    }

    private fun reportNetworkBad() {
        val callback = virtualManCallback.invoke()
        callback?.onNetworkBad(VirtualManType.TYPE_TENCENT_CLOUD)
    }

    fun startSession() {
        // Undoes a stop timeout started by interruptSession.
        statusController.cancelStopTimeout()
    }

    fun interruptSession() {
        statusController.startStopTimeout()
    }

    fun endSession() {
        // Cancels every helper job, not only the stop timeout.
        statusController.cancelAllJobs()
    }

    fun startCheckAudioLoss() {
        statusController.checkAudioLoss()
    }

    fun isSpeaking(): Boolean {
        return isSpeaking
    }

    fun setSpeaking(speaking: Boolean) {
        isSpeaking = speaking
    }

    override fun onConnectionLost() {
        Logger3.info(TAG, "onConnectionLost ${getInitResult.invoke()}")
        // While this flag is set, onError skips reporting and listener notification until
        // onConnectionRecovery clears it.
        setError.invoke(true)
    }

    override fun onConnectionRecovery() {
        Logger3.info(TAG, "onConnectionRecovery ${getInitResult.invoke()}")
        setError.invoke(false)
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        Logger3.info(TAG, "errCode:$errCode errMsg:$errMsg extraInfo:$extraInfo")
        // Only the first error after a clear state is reported. Later errors just keep the flag
        // set.
        if (!isError.invoke()) {
            LlmTracker.report(
                "iot_virtual_man_error",
                errCode,
                "result:${getInitResult.invoke()},errCode:$errCode errMsg:$errMsg extraInfo:$extraInfo",
                "errCode:$errCode errMsg:$errMsg extraInfo:$extraInfo",
                type = "TYPE_TENCENT"
            )
            virtualManCallback.invoke()
                ?.onVirtualManError(
                    errCode,
                    "errCode:$errCode errMsg:$errMsg extraInfo:$extraInfo"
                )

        }
        setError.invoke(true)
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        // A null userId is passed on as an empty string.
        onFirstVideoFrame.invoke(userId.orEmpty())
    }

    override fun onNetworkQuality(
        localQuality: TRTCCloudDef.TRTCQuality,
        remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
    ) {
        // In TRTC's quality scale, values above 4 are Bad or Down.
        if (localQuality.quality.orDefault() > 4) {
            reportNetworkBad()
            LlmTracker.report(
                "iot_virtual_man_tencent_network_bad",
                -301,
                "result:${getInitResult.invoke()},quality:${localQuality.quality.orDefault()}",
                "quality:${localQuality.quality.orDefault()}"
            )
        }
        // Each remote entry above 4 reports on its own, so one callback can fire reportNetworkBad
        // several times.
        remoteQuality?.forEach {
            if (it.quality.orDefault() > 4) {
                reportNetworkBad()
                LlmTracker.report(
                    "iot_virtual_man_tencent_network_bad",
                    -301,
                    "result:${getInitResult.invoke()},quality:${it.quality.orDefault()}",
                    "quality:${it.quality.orDefault()}"
                )
            }
        }
    }

    /**
     * 解析 SEI 消息中的数字人音频状态。
     */
    override fun onRecvSEIMsg(userId: String?, data: ByteArray?) {
        // Moving the parse to the UI thread keeps currentRequest writes and helper calls on one
        // thread.
        launchOnUi {
            data ?: return@launchOnUi
            // At least 17 bytes are needed: a 16-byte header plus at least one JSON byte.
            if (data.isNotEmpty() && data.size >= 17) {
                // 跳过前16个字节，其余部分为JSON
                try {
                    val jsonBytes = data.sliceArray(16 until data.size)
                    val otherContent = String(jsonBytes, Charsets.UTF_8)
                    Logger3.info(TAG, "SEI JSON部分: $otherContent")

                    // 解析JSON
                    val jsonObject = JSONObject(otherContent)
                    // 解析 sei_data
                    val seiDataJson = jsonObject.opt("sei_data").toString()
                    // When the key is missing, opt gives null and toString makes it the text
                    // "null", which is what decode receives.
                    SeiJsonCodec.decode(seiDataJson)?.run {
                        // The reqId is stored before startAudio so the helper sees the new
                        // request. Start is re-sent on every decoded message.
                        startCheckAudioLoss()
                        currentRequest = reqId
                        if (audioStart) {
                            startAudio()
                        }
                        statusController.resendStartEvent(currentRequest)
                        val callback = virtualManCallback.invoke()
                        // The value is scaled by 1000/32000, so 64000 becomes 2000.
                        callback?.onAudioPlaying(
                            currentRequest.orEmpty(),
                            (onAudioPlaying / 32000F * 1000F).toLong()
                        )
                        // The audio timeout is scheduled again on each decoded SEI message for the
                        // current request.
                        currentRequest?.let { scheduleAudioTimeoutWork(it) }

                        // The over state is handled last, after the timeout for this message has
                        // been scheduled.
                        if (audioOver) {
                            stopAudioOver()
                        }
                    }
                    val statusDataJson = jsonObject.opt("status_data").toString()
                    // A missing status_data key also yields "null" here, which is not empty, so it
                    // still goes to the parser.
                    if (statusDataJson.isNotEmpty()) {
                        val statusData = GsonUtils.fromJsonSafe(
                            statusDataJson, StatusData::class.java
                        )
                        if (statusData?.STATUS == "AudioOver") {
                            // Only this path chains notifyStopSuccess.
                            stopAudioOver(true)
                        }
                        // Runs only after some reqId has been seen, but schedules with
                        // getRequest() rather than currentRequest.
                        if (statusData?.STATUS == "AudioStart" && currentRequest != null) {
                            scheduleAudioTimeoutWork(getRequest.invoke())
                        }
                    }
                } catch (e: Exception) {
                    // Any exception skips the rest of this message, including status_data when the
                    // sei_data handling throws.
                    Logger3.error(TAG, "解析SEI JSON部分失败", e)
                }
            }
        }
    }

    override fun onStatistics(statistics: TRTCStatistics?) {
        // Either value reaching 200 is enough. For example, rtt 150 with gatewayRtt 210 still
        // reports.
        if (statistics?.rtt.orDefault() >= 200 || statistics?.gatewayRtt.orDefault() >= 200) {
            Logger3.info(
                TAG, "getInitResult() =${getInitResult.invoke()} " +
                        ",appCpu:${statistics?.appCpu}" +
                        ",downLoss:${statistics?.downLoss}" +
                        ",gatewayRtt:${statistics?.gatewayRtt}" +
                        ",rtt:${statistics?.rtt}" +
                        ",systemCpu:${statistics?.systemCpu}" +
                        ",upLoss:${statistics?.upLoss}"
            )
            reportNetworkBad()
            LlmTracker.report(
                "iot_virtual_man_tencent_network_bad",
                -301,
                "result:${getInitResult.invoke()}" +
                        ",appCpu:${statistics?.appCpu}" +
                        ",downLoss:${statistics?.downLoss}" +
                        ",gatewayRtt:${statistics?.gatewayRtt}" +
                        ",rtt:${statistics?.rtt}" +
                        ",systemCpu:${statistics?.systemCpu}" +
                        ",upLoss:${statistics?.upLoss}",
                "appCpu:${statistics?.appCpu}" +
                        ",downLoss:${statistics?.downLoss}" +
                        ",gatewayRtt:${statistics?.gatewayRtt}" +
                        ",rtt:${statistics?.rtt}" +
                        ",systemCpu:${statistics?.systemCpu}" +
                        ",upLoss:${statistics?.upLoss}"
            )
        }
    }

    /**
     * Nothing is done here; the error flag set by onConnectionLost stays until
     * onConnectionRecovery.
     */
    override fun onTryToReconnect() {
    }
}
