/*
 * Connects an AI-writing web page to an AIInteractionAgent over a long connection and streams
 * microphone audio to it. initLcsSocketConnection configures the agent, registers callbacks, sets
 * up ASR and starts a session. aiWStartAudioListener and removeAsrListener open and close a
 * recording window, and subclasses feed frames into sendRecordedFrame, which batches them into PCM
 * sends. Incoming messages are checked against the shared AiWriteRequestIdConstant.requestId
 * before they reach the global return callback or onLcsAudioData. On destroy, connections are
 * closed on the first destroy only, and only when PlayerConfigUtil permits.
 */
package com.dradenor.yike.mvp.aiwrite

import androidx.lifecycle.LifecycleOwner
import com.baidu.media.ComponentHost
import com.baidu.media.ServiceLocator2
import com.baidu.media.SwitchConfig2
import com.baidu.media.SwitchKey
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.syronix.airclass.services.`in`.ai.IAsrModelDownloadService
import com.dradenor.live_asr.AIInteractionAgent
import com.dradenor.live_asr.AiWriteRequestIdConstant
import com.dradenor.live_asr.SherapASRAgent
import com.dradenor.live_asr.config.AIInteractionConfig
import com.dradenor.live_asr.config.AsrPriority
import com.dradenor.live_asr.interfaces.AIInteractionConnectionCallbacks
import com.dradenor.live_asr.interfaces.AIStatusCallback
import com.dradenor.yike.mvp.util.PlayerConfigUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Description:  AiWriteInteract交互Web 响应处理接口
 */
abstract class AbsAiWInteractActionService(controllerProvider: ComponentHost,
                                  private val mCourseId: Long, private val mLessonId: Long) :
    AbsComponentService(controllerProvider), IAiWInteractActionService {

    val L = TaggedLogger("tag5", true)

    /**
     * Owned by this service and destroyed in onDestroy, so the agent is not reused after that.
     */
    private val interactionAgent: AIInteractionAgent = AIInteractionAgent()

    /**
     * Stays 0 until dealActionService sets it.
     */
    private var mAudioType: Int = 0

    val audioType: Int
        get() = mAudioType

    /**
     * 是否已开启录音监听
     */
    private var hasInitEdAsrListener = false

    /**
     * 首次销毁时才关闭所有长链接
     */
    private var isInFirstPeopleDestroy = true

    // 录音数据缓存，攒够批次后合并发送
    private val audioDataCache: MutableList<ByteArray> = mutableListOf()
    /**
     * Running byte total of the cached frames, which sizes the merged buffer, so it must change
     * together with audioDataCache.
     */
    private var currentTotalLength = 0
    /**
     * For example, 13 frames of 640 bytes each are sent as one 8320-byte PCM buffer.
     */
    private val sendIntervalCount = 13 // 每13个批次合并发送一次

    override fun aiWStartAudioListener(startCocosParams: String) {
        // Repeated start calls before removeAsrListener are ignored, so the recorder is attached
        // only once per window.
        if (hasInitEdAsrListener) return
        hasInitEdAsrListener = true
        L.i("", "发送数据给长链接并监听数据，开启录音")
        audioDataCache.clear()
        currentTotalLength = 0
        // The agent is told that recording has started before the recorder is attached, so it sees
        // the start before the first frame.
        interactionAgent.onCocosRecordStart(startCocosParams)
        attachAudioRecorder()
    }

    /**
     * 开始采集录音数据
     */
    abstract fun attachAudioRecorder()

    /**
     * 停止采集录音数据
     */
    abstract fun detachAudioRecorder()

    override fun dealActionService(audioType: Int) {
        mAudioType = audioType
        L.i("tag5", "设置audioType= $mAudioType")
    }

    /**
     * 初始化长链接：配置ASR、设置回调并启动会话
     */
    override fun initLcsSocketConnection() {
        val asrService = ServiceLocator2.getInstance()
            .getService(IAsrModelDownloadService::class.java)
        // Both conditions must hold, and a missing download service counts as false, which means
        // cloud ASR is configured.
        val useLocalAsr = isLocalAsrSwitchOn()
                && asrService?.isModelDownloaded() == true

        interactionAgent.setAIInteractionConfig(
            AIInteractionConfig(
                useLocalAsr,
                AsrPriority.ON_DEVICE_FIRST,
                SherapASRAgent.Language.CHINESE,
                false,
                false,
                mapOf("type" to "chinese_writing")
            )
        )

        // Callbacks are registered before setupASREngine and startSession, so status and messages
        // caused by those calls are already handled.
        interactionAgent.setConnectionCallbacks(object : AIInteractionConnectionCallbacks {
            override fun onConnectionStatus(status: Int, errorNo: Int, errorMsg: String) {
                dealConnectionStatus(status)
            }

            override fun onRawMessage(connectionId: String?, text: String?, msgType: Int, data: ByteArray?) {
                try {
                    dealRawMessage(text, msgType, data)
                } catch (e: JSONException) {
                    L.i("tag5", "dealRawMessage invalid json msgType= $msgType")
                }
            }
        })

        // Engine and session statuses are only logged, and a failure does not change this
        // service's state.
        interactionAgent.setupASREngine(object : AIStatusCallback {
            override fun onStatus(statusNo: Int, errorStr: String) {
                L.i("tag5", "setupASREngine status=$statusNo err=$errorStr")
            }
        })

        interactionAgent.startSession(object : AIStatusCallback {
            override fun onStatus(statusNo: Int, errorStr: String) {
                L.i("tag5", "startSession status=$statusNo err=$errorStr")
            }
        })

    }

    /**
     * Status 1 maps to netSuccess and any other value maps to netError, so status 0 gives
     * {"data":{"event":"netError"},"requestId":<current id>}.
     */
    private fun dealConnectionStatus(status: Int) {
        // 构建 JSON 对象
        val result = JSONObject().apply {
            put("data", JSONObject().apply {
                put("event", if (status == 1) "netSuccess" else "netError")
            })
            put("requestId", AiWriteRequestIdConstant.requestId)
        }

        // 触发回调
        AiWriteRequestIdConstant.mAiwGlobalReturnCallback?.call(result)
    }


    /**
     * 处理长链消息：msgType=2 为文本消息（含反作弊 spam 指令），回调给web；msgType=3 为音频数据，交给 onLcsAudioData
     */
    private fun dealRawMessage(text: String?, msgType: Int, data: ByteArray?) {
        L.i("tag5", "dealRawMessage msgType= $msgType  text= $text")
        var requestId = ""
        // Message types other than 2 and 3 are logged and ignored.
        when (msgType) {
            3 -> {
                // An audio message without a payload is dropped before its text is parsed.
                if (data == null) return
                var isChatEnd = false
                if (text != null && text.isNotEmpty()) {
                    // Malformed text makes the JSONObject constructor throw JSONException, which
                    // the connection callback catches.
                    val jsonObject = JSONObject(text)
                    // Missing keys fall back to false and an empty requestId through the opt
                    // getters.
                    isChatEnd = jsonObject.optBoolean("finished")
                    requestId = jsonObject.optString("requestId")
                }
                // Audio that belongs to a different request than the current one is discarded.
                if (AiWriteRequestIdConstant.requestId != requestId) {
                    L.i("tag5", "type=3时候requestId不符合，拦截掉")
                    return
                }
                onLcsAudioData(data, isChatEnd)
            }
            2 -> {
                if (text != null && text.isNotEmpty()) {
                    val data = JSONObject(text)
                    requestId = data.optString("requestId")

                    val action = data.optString("action")
                    // Anti-cheat stops run before the requestId check, so they take effect even
                    // when the message is then discarded.
                    if ("spam" == action) {
                        val audioType2 = data.optInt("audioType")
                        // audioType values other than 1 and 2 trigger no stop.
                        when (audioType2) {
                            1 -> {
                                dealStopAudioPlay()
                                L.i("tag5", "反作弊暂停流媒体播放")
                            }
                            2 -> {
                                dealStopTxPlay()
                                L.i("tag5", "反作弊暂停流媒体解码和数字人播放")
                            }
                        }
                    }
                }
                if (AiWriteRequestIdConstant.requestId != requestId) {
                    L.i("tag5", "type为2时requestId不符合，拦截掉")
                    return
                }
                // The raw text string is forwarded here, whereas status and play-end events send a
                // JSONObject.
                AiWriteRequestIdConstant.mAiwGlobalReturnCallback?.call(text)
            }
        }
    }

    /**
     * 强制关闭互动体
     */
    override fun forceFinishNoneAnyFeedback() {
        super.forceFinishNoneAnyFeedback()
        L.i("", "Ai写作强制关闭互动体")
    }

    /**
     * Empty hooks that subclasses can override; each one runs after the matching superclass
     * lifecycle call.
     */
    open fun onLifecycleResume() {

    }

    open fun onLifecyclePause() {

    }

    open fun onLifecycleRelease() {

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        onLifecycleResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        onLifecyclePause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The player config is loaded lazily before getCanCloseAllPeople is read.
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue()
        }
        // isInFirstPeopleDestroy is cleared below, so a later destroy of this instance skips
        // closing connections.
        if (isInFirstPeopleDestroy && PlayerConfigUtil.getCanCloseAllPeople()) {
            // 关闭所有长链接
            interactionAgent.closeAllConnection()
        }
        // 清空连接 id
        AiWriteRequestIdConstant.connectionId = ""
        // 销毁交互代理
        interactionAgent.destroy()
        L.i("", "Ai写作生命周期关闭 isInFirstPeopleDestroy= $isInFirstPeopleDestroy")
        isInFirstPeopleDestroy = false
        // Runs last, after the agent has been destroyed.
        onLifecycleRelease()
    }

    override fun getAiwCourseId(): Long {
        return mCourseId
    }

    override fun getAiwLessonId(): Long {
        return mLessonId
    }

    /**
     * 判断本地 ASR 开关是否开启（match 为 1 表示开启）
     */
    private fun isLocalAsrSwitchOn(): Boolean {
        // match is compared as a Long against 1L.
        return SwitchConfig2.getSwitch(SwitchKey.local_asr_switch).match == 1L
    }

    /**
     * 长链下发的音频数据回调
     */
    abstract fun onLcsAudioData(data: ByteArray, isChatEnd: Boolean)

    @Throws(JSONException::class)
    override fun removeAsrListener(stopCocosParams: String) {
        L.i("", "关闭ASR录音")
        // Cleared first so that a new aiWStartAudioListener call can proceed.
        hasInitEdAsrListener = false
        detachAudioRecorder()
        // Fewer than 13 leftover frames are flushed, so the tail of the recording is sent before
        // the agent is told that recording stopped.
        if (audioDataCache.isNotEmpty()) {
            sendCachedFrames()
        }
        interactionAgent.onCocosRecordStop(stopCocosParams)
    }

    /**
     * 通知JS端音频播放完毕
     */
    fun notifyAudioPlayEnd() {
        // The play-end event uses the same envelope as the connection status, tagged with the
        // current requestId.
        val result = JSONObject().apply {
            put("data", JSONObject().apply {
                put("event", "audio")
                put("playEnd", true)
            })
            put("requestId", AiWriteRequestIdConstant.requestId)
        }
        AiWriteRequestIdConstant.mAiwGlobalReturnCallback?.call(result)
    }

    fun sendRecordedFrame(data: ByteArray?) {
        // Empty frames are skipped so they do not count toward the batch size.
        if (data == null || data.isEmpty()) return

        audioDataCache.add(data)
        currentTotalLength += data.size

        // The thirteenth frame triggers a send, so a batch normally holds 13 frames.
        if (audioDataCache.size >= sendIntervalCount) {
            sendCachedFrames()
        }
    }

    private fun sendCachedFrames() {
        // Frames are copied back to back in arrival order; for example, sizes 640 and 320 fill
        // offsets 0 to 639 and 640 to 959.
        val mergedData = ByteArray(currentTotalLength)
        var position = 0
        for (frame in audioDataCache) {
            System.arraycopy(frame, 0, mergedData, position, frame.size)
            position += frame.size
        }
        interactionAgent.sendPCM(mergedData)
        // The cache is reset only after sendPCM returns, so if sendPCM throws, the frames and the
        // byte count stay in place.
        audioDataCache.clear()
        currentTotalLength = 0
    }
}
