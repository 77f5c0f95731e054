/*
 * A screen ViewModel that turns view actions into FetchState events, which the view observes
 * through eventsLiveData. Question details come from a one-shot use case call. Guide details come
 * from a streamed request whose messages reach a listener one at a time; they are held in
 * pendingEvents until the view calls setReady(true). registerListener must run before a guide
 * request for any stream callbacks to arrive, and onCleared removes that same listener.
 */
package com.syronix.iot.aiteacher.teaching.webview.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import com.baidu.media.AnalyticsCallback
import com.baidu.media.FetchState
import com.baidu.media.GetTiDetailUseCase
import com.baidu.media.ImageResult
import com.baidu.media.Logger
import com.baidu.media.SseRequestManager
import com.baidu.media.toJsonString
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.aiteacher.teaching.webview.domain.model.VirtualManPageViewAction
import com.syronix.iot.pad.fundamental.base.ZViewModel
import com.syronix.iot.pad.fundamental.mvi.LiveEvents
import com.syronix.iot.pad.fundamental.mvi.postValues
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.GetTiDetailRequestBody
import org.json.JSONObject

class VirtualManViewModel(
    private val getTiDetailUserCase: GetTiDetailUseCase
) : ZViewModel() {

    /**
     * Every result below is posted here, including failures and the Idle signal that ends a
     * stream.
     */
    private val events = LiveEvents<FetchState>()
    val eventsLiveData: LiveData<List<FetchState>> = events
    /**
     * Holds stream messages in arrival order while the view is not ready. setReady flushes it, and
     * failure, cancel or a new guide request empties it.
     */
    private var pendingEvents = ArrayList<EventData>()
    private var isReady = false
    /**
     * Set when the stream closes; it tells setReady to post Idle after its flush.
     */
    private var isClosed = false

    companion object {
        private const val TAG = "iot_vm_VirtualManViewModel"
    }

    private fun fetchInitConfig(source: Int) {
        launchOnUI {
            events.postValues(FetchState.FetchInitConfig(null))
        }
    }

    /**
     * Always posts exactly one FetchTiDetail: the data as JSON on success (null if the data is
     * null), or null for any other result.
     */
    private fun fetchTiDetail(tid: String?, source: Int?, tiSource: Int?, grade: Int?, subject: Int?, extra: String?) {
        launchOnUI {
            val result = getTiDetailUserCase(tid, source, tiSource, grade, subject, extra)
            if (result is ImageResult.Success) {
                val data = result.data
                val json = data?.toJsonString()
                Logger.i(TAG, "fetchTiDetail: $json")
                events.postValues(FetchState.FetchTiDetail(json))
            } else {
                events.postValues(FetchState.FetchTiDetail(null))
                Logger.e(TAG, "result error " + result)
            }
        }
    }

    private fun fetchGuideDetail(tid: String?, source: Int?, tiSource: Int?, grade: Int?, subject: Int?, extra: String?) {
        // Clearing here keeps leftover messages and an old close flag from a previous stream from
        // being flushed into the new one. isReady is left unchanged, so a view that is already
        // ready gets the new messages directly.
        pendingEvents.clear()
        isClosed = false
        val requestData = GetTiDetailRequestBody(tid, source, tiSource, grade, subject, extra)
        val json = JSONObject(requestData.toJsonString()).toString()
        Logger.i(TAG,"fetchGuideDetail = $json")
        SseRequestManager.getInstance().sendSseRequest(
            "/ibserver/iot-ask/api/guide/doGuide",
            json
        )
    }

    /**
     * Registers the single eventListener instance, so the removeListener call in onCleared removes
     * the same object.
     */
    fun registerListener() {
        SseRequestManager.getInstance().addListener(eventListener)
    }

    /**
     * 处理视图 ui side effect
     */
    fun handleAction(action: VirtualManPageViewAction) {
        when (action) {
            is VirtualManPageViewAction.FetchInitConfig -> {
                fetchInitConfig(action.source)
            }

            is VirtualManPageViewAction.FetchTiDetail -> {
                fetchTiDetail(action.tid, action.source, action.tiSource, action.grade, action.subject, action.extra)
            }

            is VirtualManPageViewAction.FetchGuideDetail -> {
                fetchGuideDetail(
                    action.tid,
                    action.source,
                    action.tiSource,
                    action.grade,
                    action.subject,
                    action.extra
                )
            }
        }
    }

    override fun onCleared() {
        SseRequestManager.getInstance().removeListener(eventListener)
        super.onCleared()
    }

    /**
     * Example: three messages arrive, then setReady(true) posts one FetchGuideDetail with all
     * three in order. If the stream has already closed, Idle follows that flush. setReady(false)
     * only changes the flag.
     */
    fun setReady(ready: Boolean) {
        this.isReady = ready
        if (ready && pendingEvents.isNotEmpty()) {
            // The list is copied so that the clear below does not empty the posted list.
            val guideDetail = GuideDetail(eventList = pendingEvents.toMutableList(), isSuccess = true)
            events.postValues(FetchState.FetchGuideDetail(guideDetail))
            pendingEvents.clear()
        }

        if (ready && isClosed) {
            events.postValues(FetchState.Idle)
        }
    }

    private inner class ViewModelListener(): AnalyticsCallback {
        override fun onOpen() {
        }

        private fun onMessage(type: String?, message: String) {
            Logger.i(TAG, "type:$type message:$message")
            val eventData = EventData(type = type, message = message)
            // Once ready, each message is posted as its own one-item GuideDetail.
            if (isReady) {
                val guideDetail = GuideDetail(eventList = mutableListOf(eventData), isSuccess = true)
                events.postValues(FetchState.FetchGuideDetail(guideDetail))
            } else {
                // 首次进行指导触发需要等数学 端准备就绪才能分发消息，否则存起来
                pendingEvents.add(eventData)
            }
        }

        override fun onEvent(s: String?, `object`: Any?) {
            // The payload is cast to String; any other type throws ClassCastException.
            onMessage(s, `object` as String)
        }

        override fun onFailure(statusCode: Int, msg: String, throwable: Throwable?) {
            Logger.i(TAG, "onFailure code" + statusCode + " msg:" + msg + " t:" + throwable)
            // A failure posts isSuccess=false with a null list and drops any buffered messages.
            val guideDetail = GuideDetail(eventList = null, isSuccess = false)
            events.postValues(FetchState.FetchGuideDetail(guideDetail))
            pendingEvents.clear()
        }

        override fun onClosed() {
            Logger.i(TAG, "onClosed call")
            isClosed = true
            // If the view is not ready, Idle waits until setReady(true) posts it.
            if (isReady) {
                events.postValues(FetchState.Idle)
            }
        }

        override fun onCancel() {
            Logger.i(TAG, "onCancel call111111")
            // Handled like onFailure: an unsuccessful GuideDetail is posted and the buffer is
            // discarded.
            val guideDetail = GuideDetail(eventList = null, isSuccess = false)
            events.postValues(FetchState.FetchGuideDetail(guideDetail))
            pendingEvents.clear()
        }

        override fun onStart() {
            super.onStart()
        }
    }

    private val eventListener = ViewModelListener()

    @Keep
    data class EventData(val type: String?, val message: String)

    /**
     * When isSuccess is false, eventList is null.
     */
    @Keep
    data class GuideDetail(var eventList: List<EventData>?, var isSuccess: Boolean)
}
