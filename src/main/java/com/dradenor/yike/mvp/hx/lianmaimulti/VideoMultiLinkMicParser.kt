/*
 * Turns link-mic signals 38010 to 38015 into calls on IVideoMultiService, such as startInteract or
 * endLinkMic. Signals whose defaultMode is 2 are not applied at once. Start and leave signals are
 * stored in two maps, and each signal restarts a 500 ms VideoMultiLinkTimer. Stored signals are
 * replayed when the timer fires after a quiet gap, or before the next normal signal if the timer
 * is still pending. Replay from the timer is posted to the UI thread.
 */
package com.dradenor.yike.mvp.hx.lianmaimulti

import com.baidu.media.AbstractSignalConsumer
import com.baidu.media.GsonHolder
import com.baidu.media.SignalModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.lib.performance.utils.ThreadHelper
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.hx.lianmaimulti.bean.VideoMultiMicBean
import org.json.JSONObject

class VideoMultiLinkMicParser(service: IVideoMultiService) :
    AbstractSignalConsumer() {
    private val TAG = "VideoMultiLinkMicParser"
    private var service: IVideoMultiService? = null
    /**
     * Payload JSON of each stored signal. Start-interact is keyed by the string "38010" and
     * link-mic signals by studentUid. LinkedHashMap keeps the order in which keys were first
     * stored, and replay follows that order. Overwriting a key keeps its first position.
     */
    private var historySignDataMap //信令的内容
            : MutableMap<String, String> = LinkedHashMap<String, String>()
    /**
     * Holds the signal number for each key in the data map. The two maps are always written and
     * cleared together.
     */
    private var historySignNoMap //信令的类型
            : MutableMap<String, Int> = LinkedHashMap<String, Int>()
    private var codeArray: IntArray
    /**
     * Replays stored 38010 signals to startInteract and 38011 signals to startLinkMic. A stored
     * 38014 is skipped, and since it overwrites that uid's 38011, a student who left is not
     * relinked. The maps are cleared after replay.
     */
    private fun dealRecoverSign() {
        // When a Robust patch is installed for this method, isSupported is true and the patch has
        // handled the call, so the body is skipped. Every method here follows this pattern.
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            66147,
            arrayOfNulls<Class<*>>(0),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        VMLog.d(TAG, "dealRecoverSign:执行信令恢复")
        if (!historySignDataMap.isEmpty()) {
            // If 38010 was stored before a student's 38011, startInteract runs before that
            // student's startLinkMic.
            for ((key, value1) in historySignDataMap) {
                //拿到之前保存的信令以及uid
                val bean = GsonHolder.getGson().fromJson(
                    value1,
                    VideoMultiMicBean::class.java
                )
                val code = historySignNoMap[key]
                VMLog.d(TAG, "dealRecoverSign:uid=$key,lcsCode=$code")
                if (code != null && code == 38010) {
                    if (service != null) {
                        service!!.startInteract(bean)
                    }
                } else if (code != null && code == 38011) {
                    if (service != null) {
                        service!!.startLinkMic(bean)
                    }
                }
            }
            // Clearing happens only inside this branch, so a later call with nothing stored does
            // nothing.
            historySignDataMap.clear()
            historySignNoMap.clear()
        }
    }

    /*
    * 过滤连麦信令
    * */
    private fun filterMessage(lcsCode: Int, modelData: String?, jsonObject: JSONObject?) {
        val proxy = PatchProxy.proxy(
            arrayOf(lcsCode, modelData, jsonObject),
            this,
            changeQuickRedirect,
            false,
            66146,
            arrayOf(Int::class.java, String::class.java, JSONObject::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        // Only start-interact, start-link-mic and leave-link-mic are kept. Mic, camera and
        // end-interact signals that arrive in a stored burst are never dispatched.
        when (lcsCode) {
            38010, 38011, 38014 -> {
                var uid: String? = null
                // uid stays null only when no JSONObject was passed, and the method then ends
                // without storing anything.
                if (jsonObject != null) uid = jsonObject.optString("studentUid")
                if (uid == null) return
                VMLog.d(TAG, "filterMessage，studentUid=$uid,lcsCode=$lcsCode")
                //保存信令及uid
                if (modelData == null) return
                // A later 38010 replaces the earlier one. For link-mic signals, for example, a
                // 38014 for uid 7 replaces uid 7's stored 38011.
                if (lcsCode == 38010) {
                    historySignDataMap[lcsCode.toString() + ""] = modelData
                    historySignNoMap[lcsCode.toString() + ""] = lcsCode
                } else {
                    historySignDataMap[uid] = modelData
                    historySignNoMap[uid] = lcsCode
                }
            }
            else -> {}
        }
    }

    override fun consumeMessage(sigId: Int, jsonObject: JSONObject?) {
        val proxy = PatchProxy.proxy(
            arrayOf(sigId, jsonObject),
            this,
            changeQuickRedirect,
            false,
            66145,
            arrayOf(Int::class.java, JSONObject::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        // The signal code and payload come from the inherited messageModel. sigId and jsonObject
        // are used only for storing.
        val messageModel: SignalModel? = messageModel
        // Without a model or a service, the message is neither traced nor dispatched.
        if (messageModel != null && service != null) {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(messageModel)
            val lcsCode = messageModel.sigNo
            val modelData = messageModel.data
            VMLog.d(TAG, "lcsCode: " + lcsCode + ", modelData: " + messageModel.data)
            // Each stored signal cancels the pending timer and starts a fresh 500 ms one. Replay
            // therefore waits until 500 ms pass with no further defaultMode 2 signal.
            if (messageModel.defaultMode == 2) { // 存一下信令
                filterMessage(sigId, messageModel.data, jsonObject)
                if (videoMultiLinkTimer != null) {
                    videoMultiLinkTimer!!.closeTimer() //关闭之前的计时器
                }
                if (videoMultiLinkTimer != null) {
                    videoMultiLinkTimer!!.startTimer() //重新开始计时
                }
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(
                    messageModel
                )
                return
            }
            // Flushing the stored signals first sets up the state they describe before this live
            // change is applied on top of it.
            if (videoMultiLinkTimer != null && videoMultiLinkTimer!!.hasTimer()) {
                dealRecoverSign()
            }
            // Closing here stops the timer from replaying later. If replay just ran, the maps are
            // already empty.
            if (videoMultiLinkTimer != null) {
                videoMultiLinkTimer!!.closeTimer()
            }
            val admitBean = GsonHolder.getGson().fromJson(
                modelData,
                VideoMultiMicBean::class.java
            )
            // The payload is parsed once and passed to whichever handler matches. Codes outside
            // the list are traced but not dispatched.
            when (lcsCode) {
                38010 -> { //开启连麦
                    if (service != null) {
                        service!!.startInteract(admitBean)
                    }
                }
                38011 -> {
                    if (service != null) {
                        service!!.startLinkMic(admitBean)
                    }
                }
                38012 -> {
                    if (service != null) {
                        service!!.changeMic(admitBean)
                    }
                }
                38013 -> {
                    if (service != null) {
                        service!!.changeCamera(admitBean)
                    }
                }
                38015 -> { //退出互动
                    if (service != null) {
                        service!!.endInteract(admitBean)
                    }
                }
                38014 -> { //退出连麦
                    if (service != null) {
                        service!!.endLinkMic(admitBean)
                    }
                }
                else -> {}
            }
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(
                messageModel
            )
        }
    }

    /**
     * Debounce timer for stored signals. hasTimer() is true from startTimer until the next
     * closeTimer, even after the timer has fired.
     */
    private var videoMultiLinkTimer //记录是不是连续消息
            : VideoMultiLinkTimer? = null

    /**
     * Cancels any pending replay. Stored signals stay in the maps.
     */
    fun destroy() {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            66148,
            arrayOfNulls<Class<*>>(0),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        if (videoMultiLinkTimer != null && videoMultiLinkTimer != null) {
            videoMultiLinkTimer!!.closeTimer()
        }
    }

    /**
     * Returns the six codes set in init.
     */
    override fun getRegisterCode(): IntArray {
        return codeArray
    }

    init {
        // 本解析器处理的信令号
        codeArray = intArrayOf(
            38010,  //开启连麦
            38011,
            38014,
            38012,
            38013,
            38015
        )
        this.service = service
        // onFinish is called on the Timer's background thread, so the replay is posted to the UI
        // thread.
        videoMultiLinkTimer = VideoMultiLinkTimer(object : VideoMultiLinkTimer.TimerCall {
            override fun onFinish() {
                val proxy = PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    false,
                    66150,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                )
                if (proxy.isSupported) {
                    return
                }
                VMLog.d(TAG, "onFinish--------->")
                ThreadHelper.runOnUiThread(Runnable {
                    val proxy = PatchProxy.proxy(
                        arrayOf<Any?>(this@VideoMultiLinkMicParser),
                        null,
                        changeQuickRedirect,
                        true,
                        66151,
                        arrayOf<Class<*>>(VideoMultiLinkMicParser::class.java),
                        Void.TYPE
                    )
                    if (proxy.isSupported) {
                        return@Runnable
                    }
                    // Replay, then close. Closing nulls the task, so hasTimer() is false again and
                    // the next normal signal skips replay.
                    dealRecoverSign()
                    if (videoMultiLinkTimer != null) videoMultiLinkTimer!!.closeTimer()
                })
            }
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
