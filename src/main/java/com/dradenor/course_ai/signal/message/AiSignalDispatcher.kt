/*
 * Sets up one shared signal dispatcher for an AI room and forwards messages, listeners and
 * consumers to it. init must run first. It stores the build parameter, fills a ConnectInfo from
 * it, starts the dispatcher, then enables it and chains two message handlers. Until init runs,
 * dispatchMessage does nothing. The other methods pass their calls straight to the dispatcher.
 */
package com.dradenor.course_ai.signal.message

import android.util.Log
import com.baidu.homework.imsdk.common.net.model.rust.AIConfig
import com.baidu.homework.imsdk.common.net.model.rust.RoomType
import com.baidu.media.ConnectInfo
import com.baidu.media.InteractListener
import com.baidu.media.PlayerListener
import com.baidu.media.RustServiceUtil
import com.baidu.media.RustConnectionConfig
import com.syronix.airclass.live.plugin.lcs.dispatcher.RealSignalMessageDispatcher
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.video.message.MediaMessage
import org.json.JSONObject

object AiSignalDispatcher {

    /**
     * 信令调度
     */
    private val signalMessageDispatcher: SignalMessageDispatcher = SignalMessageDispatcher.getInstance()

    /**
     * Stays null until init runs. dispatchMessage only checks that it is non-null and never reads
     * its fields.
     */
    private var signalBuildParameter: SignalBuildParameter? = null

    fun init(signalBuildParameter: SignalBuildParameter, isRust: Boolean) {
        this.signalBuildParameter = signalBuildParameter

        // When isRust is false, RustConnectionConfig is not touched and keeps whatever state it already had.
        if (isRust) {
            RustConnectionConfig.setRustSwitch(true, true)
        }

        // Each id and config comes from the parameter, apart from the fixed mode and version
        // values and the AI room type.
        val dt = ConnectInfo().also {
            it.courseId = signalBuildParameter.courseId
            it.lessonId = signalBuildParameter.lessonId
            it.roomId = signalBuildParameter.roomId
            it.liveRoomId = signalBuildParameter.liveRoomId
            it.hdConfig = signalBuildParameter.hdConfig
            it.connectMode = 2
            it.connectVersion = 1
            // This reads the course and lesson ids assigned just above, so those two assignments
            // must come before it.
            it.orderedChannel = RustServiceUtil.supportsOrderedChannel(it.courseId, it.lessonId)
            it.roomType = RoomType.AI_ROOM
            it.aiConfig = AIConfig(
                signalBuildParameter.aiSignalPath,
                true,
                signalBuildParameter.catalogueArray,
                signalBuildParameter.interactAnswerStatus
            )
        }

        Log.d("bandu", "hdConfig 视频分片数量：${dt.hdConfig.videoSeq}")


        // dispatcherConfig runs after start, so the handlers are attached to a dispatcher that has
        // already started.
        signalMessageDispatcher.start(dt)

        dispatcherConfig()
    }

    fun config(callback: PlayerListener) {
        signalMessageDispatcher.addTravelListener(callback)
    }

    fun dispatchMessage(msg: MediaMessage) {
        // The message is dropped when init has not run or when the dispatcher is not a
        // RealSignalMessageDispatcher.
        signalBuildParameter?.let {
            (signalMessageDispatcher as? RealSignalMessageDispatcher)?.dispatchSignal(
                SignalUtil.transfer2LcsModel(msg)
            )
        }
    }


    fun registerReceiver(msgId: Int, isShouldMessageDelay: Boolean, receiver: InteractListener) {
        signalMessageDispatcher.registerConsumer(msgId, isShouldMessageDelay, receiver)
    }

    fun unRegisterReceiver(msgId: Int, receiver: InteractListener) {
        signalMessageDispatcher.unregisterConsumer(msgId, receiver)
    }

    fun release() {
        signalMessageDispatcher.release()
    }

    /**
     * Both handlers return false after either changing the message or only observing it.
     */
    private fun dispatcherConfig() {
        signalMessageDispatcher
            .setConnectionEnabled(true)
            .setTravelEnabled(true)
            .registerHandler {
                // 数据中缺少 traceId 时补充进去
                if (!it.traceId.isNullOrEmpty() && !it.data.isNullOrEmpty() && !it.data.trim()
                        .toString().contains("\"traceId\":\"${it.traceId}\"")
                ) {
                    // Suppose traceId is "t1" and data is {"a":1}. The data does not contain
                    // "traceId":"t1", so it is rewritten as JSON that includes that field.
                    try {
                        val jo = JSONObject(it.data)
                        jo.put("traceId", it.traceId)
                        it.data = jo.toString()
                    } catch (e: java.lang.Exception) {
                        // If data is not a JSON object, parsing throws and data is left unchanged.
                        e.printStackTrace()
                    }
                }
                return@registerHandler false
            }
            .registerHandler {
                // This records every message that passes through this handler chain for tracing.
                SignalTraceCollectorAssistant.trace2ArrivalNALayer(it)
                return@registerHandler false
            }
    }

}
