/*
 * Turns page actions into view events for the essay-correction virtual-person page and relays a
 * server-sent-event stream to the view. handleAction sends each action to a fetch method.
 * fetchGuideDetail starts a stream request, and the shared listener receives its callbacks. Stream
 * events are held in pendingEvents until setReady(true) is called, and a close that comes in early
 * is remembered in isClosed. registerListener has to run before a request for its events to
 * arrive, and onCleared removes the listener again.
 */
package com.syronix.iot.aiteacher.composition.correct.fundamental.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import com.baidu.media.AnalyticsCallback
import com.baidu.media.Logger3
import com.baidu.media.SseRequestManager
import com.baidu.media.ViewEvent
import com.baidu.media.toJsonString
import com.syronix.iot.aiteacher.composition.correct.data.model.CorrectGuideRequestBody
import com.syronix.iot.aiteacher.composition.correct.domain.model.CorrectVirtualManPageViewAction
import com.syronix.iot.pad.fundamental.base.ZViewModel
import com.syronix.iot.pad.fundamental.mvi.LiveEvents
import com.syronix.iot.pad.fundamental.mvi.postValues
import org.json.JSONObject

class CorrectVirtualManViewModel : ZViewModel() {
    /**
     * Backing stream of view events, exposed read-only through state as lists of ViewEvent.
     */
    private val liveEvents = LiveEvents<ViewEvent>()
    val state: LiveData<List<ViewEvent>> = liveEvents

    /**
     * Records that the stream closed while the view may not be ready yet, so setReady can still
     * send Dismiss later.
     */
    private var isClosed: Boolean = false
    private var isReady: Boolean = false
    /**
     * Holds stream events that arrive before the view is ready, in arrival order.
     */
    private val pendingEvents = mutableListOf<EventData>()
    private val listener =
        object : AnalyticsCallback {
            override fun onOpen() {
            }

            override fun onEvent(
                type: String?,
                message: Any?,
            ) {
                // A null message is passed on as an empty string.
                handleEvent(type, message?.toString().orEmpty())
            }

            override fun onClosed() {
                Logger3.log(TAG, "onClosed call")
                isClosed = true
                // If the view is not ready yet, Dismiss waits until setReady(true) sees isClosed.
                if (isReady) {
                    liveEvents.postValues(ViewEvent.Dismiss)
                }
            }

            override fun onCancel() {
                // A failed result is posted even when the view is not ready. Clearing the buffer
                // keeps a later setReady(true) from replaying events of the cancelled stream.
                val guideDetail = GuideDetail(eventList = null, isSuccess = false)
                liveEvents.postValues(ViewEvent.GuideLoaded(guideDetail))
                pendingEvents.clear()
            }

            override fun onStart() {
                super.onStart()
            }

            override fun onFailure(
                code: Int,
                msg: String,
                t: Throwable?,
            ) {
                // Handled like onCancel after logging: a failed GuideLoaded is posted with a null
                // event list, and buffered events are dropped.
                Logger3.log(TAG, "onFailure code$code msg:$msg t:$t")
                val guideDetail = GuideDetail(eventList = null, isSuccess = false)
                liveEvents.postValues(ViewEvent.GuideLoaded(guideDetail))
                pendingEvents.clear()
            }

            fun handleEvent(
                type: String?,
                message: String,
            ) {
                Logger3.log(TAG, "type:$type message:$message")
                val eventData = EventData(type, message)
                // Once the view is ready, each event is posted on its own, so three events give
                // three GuideLoaded posts of one item each.
                if (isReady) {
                    val guideDetail = GuideDetail(listOf(eventData), isSuccess = true)
                    liveEvents.postValues(ViewEvent.GuideLoaded(guideDetail))
                } else {
                    pendingEvents.add(eventData)
                }
            }
        }

    /** 获取批改页面所需的基础配置信息 */
    private fun fetchInitConfig(source: Int) {
        launchOnUI {
            val correctConfig: String? = null
            liveEvents.postValues(ViewEvent.InitConfig(correctConfig))
        }
    }

    /**
     * Packs the six action fields into one JSON object; null fields are passed to put as they
     * stand. The result is posted as a CorrectDetail event.
     */
    private fun fetchCorrectDetail(
        sessionId: String?,
        topic: String?,
        requirement: String?,
        illustration: String?,
        ext: String?,
        ttsParam: String?,
    ) {
        launchOnUI {
            val fakeCorrectConfig =
                JSONObject().apply {
                    put("sessionId", sessionId)
                    put("topic", topic)
                    put("requirement", requirement)
                    put("illustration", illustration)
                    put("ext", ext)
                    put("ttsParam", ttsParam)
                }.toString()
            Logger3.log(TAG, "fetchCorrectDetail: $fakeCorrectConfig")
            liveEvents.postValues(ViewEvent.CorrectDetail(fakeCorrectConfig))
        }
    }

    /** 跟服务器交互批改
     * @param sessionId 用户的sessionID
     * @param content 文本信息
     * @param imageKey 图片信息
     * @param contentType 类型
     * @param ssePath 接口分离 【restart接口】  /ibserver/iot-writing/guidance/api/restart  【其他接口】/ibserver/iot-writing/guidance/api/chat
     */
    private fun fetchGuideDetail(
        sessionId: String? = null,
        subSessionId: String? = "",
        content: String? = "",
        imageKey: String? = "",
        contentType: Int? = 1,
        ssePath: String = "/ibserver/iot-writing/guidance/api/chat",
    ) {
        // Clears the leftovers of an earlier stream so they are not mixed into this one. isReady
        // is kept as it is.
        pendingEvents.clear()
        isClosed = false
        val requestBody =
            CorrectGuideRequestBody(
                sessionId = sessionId,
                subSessionId = subSessionId,
                content = content,
                imageKey = imageKey,
                contentType = contentType,
            )
        val requestJson = requestBody.toJsonString()
        Logger3.log(TAG, "fetchGuideDetail = $requestJson")
        // The results come back asynchronously through listener, and only if registerListener was
        // called.
        SseRequestManager.getInstance().sendSseRequest(ssePath, requestJson)
    }

    fun registerListener() {
        SseRequestManager.getInstance().addListener(listener)
    }

    fun handleAction(pageViewAction: CorrectVirtualManPageViewAction) {
        // FetchGuideDetail uses the default chat path. RestartGuideDetail sends the same fields to
        // the restart path.
        when (pageViewAction) {
            is CorrectVirtualManPageViewAction.FetchInitConfig -> fetchInitConfig(pageViewAction.source)
            is CorrectVirtualManPageViewAction.FetchCorrectDetail ->
                fetchCorrectDetail(
                    pageViewAction.sessionId,
                    pageViewAction.topic,
                    pageViewAction.requirement,
                    pageViewAction.illustration,
                    pageViewAction.ext,
                    pageViewAction.ttsParam,
                )
            is CorrectVirtualManPageViewAction.FetchGuideDetail ->
                fetchGuideDetail(
                    pageViewAction.sessionId,
                    pageViewAction.subSessionId,
                    pageViewAction.content,
                    pageViewAction.imageKey,
                    pageViewAction.contentType,
                )
            is CorrectVirtualManPageViewAction.RestartGuideDetail ->
                fetchGuideDetail(
                    pageViewAction.sessionId,
                    pageViewAction.subSessionId,
                    pageViewAction.content,
                    pageViewAction.imageKey,
                    pageViewAction.contentType,
                    "/ibserver/iot-writing/guidance/api/restart",
                )
        }
    }

    override fun onCleared() {
        // Detaches the listener so the manager no longer calls back into a cleared ViewModel.
        SseRequestManager.getInstance().removeListener(listener)
        super.onCleared()
    }

    fun setReady(isReady: Boolean) {
        this.isReady = isReady
        // Flushes the buffer as one batch. If three events came in before ready, one GuideLoaded
        // carries all three in order. toList copies them before the buffer is cleared.
        if (this.isReady && pendingEvents.isNotEmpty()) {
            val guideDetail = GuideDetail(pendingEvents.toList(), isSuccess = true)
            liveEvents.postValues(ViewEvent.GuideLoaded(guideDetail))
            pendingEvents.clear()
        }
        // Posted after the flush, so the view gets the buffered events before it is dismissed.
        // setReady(false) only pauses delivery, and events are buffered again.
        if (this.isReady && isClosed) {
            liveEvents.postValues(ViewEvent.Dismiss)
        }
    }

    companion object {
        private const val TAG = "iot_vm_CorrectVirtualManViewModel"
    }

    @Keep
    data class EventData(
        val type: String?,
        val message: String,
    )

    /**
     * eventList is null exactly when isSuccess is false, as set by onCancel and onFailure.
     */
    @Keep
    data class GuideDetail(
        var eventList: List<EventData>?,
        var isSuccess: Boolean,
    )
}
