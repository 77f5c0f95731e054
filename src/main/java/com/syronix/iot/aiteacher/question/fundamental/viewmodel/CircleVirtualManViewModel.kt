/*
 * Drives the circle-question page. Page actions fetch the virtual-man config, upload the page's
 * picture, start a streamed chat round or send a drawn circle, and results come back either as
 * state (screen-init result, SDK config) or as ClassroomEvents. The listener on the shared
 * SseRequestManager is added at construction and removed in onCleared, and each of its callbacks
 * hands its work to launchOnUI. A successful screen init supplies the chatId and TTS params that
 * later chat and circle requests send; before that, both send an empty chatId. The page reads the
 * flags through the getters to decide when to start speech recognition or close.
 */
package com.syronix.iot.aiteacher.question.fundamental.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.media.AnalyticsCallback
import com.baidu.media.CircleDrawUseCase
import com.baidu.media.ClassroomEvent
import com.baidu.media.FetchResult
import com.baidu.media.ImageResult
import com.baidu.media.InitVirtualManUseCase
import com.baidu.media.Logger3
import com.baidu.media.ScreenInitUseCase
import com.baidu.media.SseRequestManager
import com.google.gson.Gson
import com.syronix.iot.aiteacher.question.data.model.ErrorConvert
import com.syronix.iot.aiteacher.question.data.model.MessageModelConvert
import com.syronix.iot.aiteacher.question.domain.model.CircleVirtualManPageViewAction
import com.syronix.iot.aiteacher.question.domain.model.CircleVirtualManPageViewState
import com.syronix.iot.pad.fundamental.base.ZViewModel
import com.syronix.iot.pad.fundamental.mvi.LiveEvents
import com.syronix.iot.pad.fundamental.mvi.postValues
import com.syronix.iot.pad.fundamental.mvi.reduce
import org.json.JSONObject
import java.io.IOException

/**
 * ViewModel of the circle-question page: holds the use cases that initialise the virtual man
 * (InitVirtualManUseCase), send the page's picture (ScreenInitUseCase) and send the drawn circle
 * (CircleDrawUseCase). Koin builds it in viewModelModule, each instance with its own use cases.
 *
 * The page's state ([state]) carries the screen-init result and the SDK config; what the teacher says and does comes
 * as [ClassroomEvent]s ([eventsLiveData]) from the chat's stream (the LLM answers to the student's speech, through
 * [SseRequestManager]) and from the circle recognition.
 */
class CircleVirtualManViewModel(
    private val initVirtualManUseCase: InitVirtualManUseCase,
    private val circleDrawUseCase: CircleDrawUseCase,
    private val screenInitUseCase: ScreenInitUseCase
) : ZViewModel() {

    companion object {
        private const val TAG = "iot_vm_CircleVirtualManViewModel"

        /** The chat stream of the circle question; not held in the tree (GUIDE.md: the plainest path its name gives). */
        private const val LLM_PATH = "/ibserver/iot-ask/api/circle/chat"

        /**
         * Reply id given to the prologue's TTS and stored as lastMessageId, so the prologue's
         * audio can be matched like any streamed reply.
         */
        private const val PROLOGUE_REPLY_ID = "prologue"
    }

    /**
     * Changed only through reduce, which copies the current state, so fields not named in a copy
     * keep their values.
     */
    private val _state = MutableLiveData(CircleVirtualManPageViewState())
    internal val state: LiveData<CircleVirtualManPageViewState> = _state

    /**
     * Observers receive the posted events as lists, through eventsLiveData.
     */
    private val events = LiveEvents<ClassroomEvent>()
    val eventsLiveData: LiveData<List<ClassroomEvent>> = events

    private val gson = Gson()

    /**
     * Set by the page; screenInit reads it to start speech recognition at once when there is no
     * prologue and the TTS has already ended.
     */
    private var ttsFinished = false
    /**
     * True after a successful screen init; setLoading can also change it directly.
     */
    private var screenInitDone = false
    /**
     * Cleared by each chat request and set by the stream message marked as the end.
     */
    private var roundFinal = false
    /**
     * Set only by an end message that has neither content nor jump info.
     */
    private var ended = false
    /**
     * Overwritten by each stream message that carries a replayId, and by a prologue.
     */
    private var lastMessageId: String? = null
    /**
     * Both come from the screen-init result, and resetState leaves them unchanged.
     */
    private var chatId: String? = null
    private var ttsParams: String? = null

    /**
     * Registered on the shared manager for this ViewModel's lifetime; the three empty callbacks
     * ignore those stream states.
     */
    private val sseListener = object : AnalyticsCallback {
        override fun onOpen() {
        }

        override fun onEvent(eventType: String?, data: Any?) {
            // Null data becomes "", which parses to no message, so handleStreamEvent drops it.
            val text = data?.toString().orEmpty()
            Logger3.i(TAG, "sse event $eventType $text")
            launchOnUI { handleStreamEvent(eventType, text) }
        }

        override fun onFailure(code: Int, msg: String, t: Throwable?) {
            // A transport failure reaches the page as an LLM error with the manager's code and
            // text.
            launchOnUI { events.postValues(ClassroomEvent.LLMErrorEvent(code, msg)) }
        }

        override fun onClosed() {
        }

        override fun onCancel() {
        }
    }

    init {
        SseRequestManager.getInstance().addListener(sseListener)
    }

    fun handleAction(action: CircleVirtualManPageViewAction) {
        when (action) {
            is CircleVirtualManPageViewAction.SdkInitAction -> initSdk(action.source)
            is CircleVirtualManPageViewAction.ScreenInitAction ->
                screenInit(action.source, action.filePath, action.custom, action.grade, action.subject)
            is CircleVirtualManPageViewAction.ReqLLMAction -> requestLlm(action)
            is CircleVirtualManPageViewAction.CircleDrawAction -> circleDraw(action)
        }
    }

    /**
     * A config failure is stored in screenInitResult, so the page sees it the same way as a failed
     * picture upload.
     */
    private fun initSdk(source: Int) {
        launchOnUI {
            when (val result = initVirtualManUseCase(source)) {
                is ImageResult.Success -> _state.reduce { it.copy(initVirtualManResponse = result.data) }
                is ImageResult.Failure -> _state.reduce { it.copy(screenInitResult = result.toFetchFailure()) }
            }
        }
    }

    private fun screenInit(source: Int, filePath: String, custom: String, grade: Int?, subject: Int?) {
        launchOnUI {
            when (val result = screenInitUseCase(source, filePath, custom, grade, subject)) {
                is ImageResult.Success -> {
                    val data = result.data
                    // A null payload leaves both values null, and later requests then send an
                    // empty chatId.
                    chatId = data?.chatId
                    ttsParams = data?.ttsParam
                    screenInitDone = true
                    // Loading marks that the chat has started; it stays Loading until the next
                    // failure or reset.
                    _state.reduce { it.copy(screenInitResult = FetchResult.Loading) }
                    val prologue = data?.prologue?.txt
                    // When there is a prologue it is spoken first, with seq 0 and the end flag
                    // false (the argument order matches the streamed replies). With no prologue,
                    // recognition starts here only if the TTS has already finished; otherwise no
                    // event is posted.
                    if (!prologue.isNullOrEmpty()) {
                        lastMessageId = PROLOGUE_REPLY_ID
                        events.postValues(
                            ClassroomEvent.SendTtsEvent(prologue, PROLOGUE_REPLY_ID, 0, true, null, false, ttsParams)
                        )
                    } else if (ttsFinished) {
                        events.postValues(ClassroomEvent.StartAsrEvent)
                    }
                }
                is ImageResult.Failure -> _state.reduce { it.copy(screenInitResult = result.toFetchFailure()) }
            }
        }
    }

    private fun requestLlm(action: CircleVirtualManPageViewAction.ReqLLMAction) {
        // Null circleWords is sent as "", and grade or subject is left out when null. For example,
        // with grade null the body has no "grade" key.
        val body = JSONObject().apply {
            put("chatId", chatId.orEmpty())
            put("query", action.query)
            put("circleWords", action.circleWords ?: "")
            put("custom", action.custom)
            put("source", action.source)
            action.grade?.let { put("grade", it) }
            action.subject?.let { put("subject", it) }
        }
        // Reset before sending, so getRoundFinal stays false until this round's end message
        // arrives.
        roundFinal = false
        Logger3.i(TAG, "reqLlm $body")
        // Replies come back through sseListener, not as a return value.
        SseRequestManager.getInstance().sendSseRequest(LLM_PATH, body.toString())
    }

    private fun handleStreamEvent(type: String?, data: String) {
        if (type == "error") {
            // A body that does not parse still yields an error event, with code -1 and a null
            // message.
            val error = runCatching { gson.fromJson(data, ErrorConvert::class.java) }.getOrNull()
            events.postValues(ClassroomEvent.LLMErrorEvent(error?.errNo ?: -1, error?.displayErrMsg))
            return
        }
        // Data that does not parse as a message is dropped without any event.
        val message = runCatching { gson.fromJson(data, MessageModelConvert::class.java) }.getOrNull() ?: return
        val isEnd = message.isEnd == MessageModelConvert.IS_END
        message.replayId?.let { lastMessageId = it }
        if (isEnd) {
            roundFinal = true
            // For example, a final message with content "Bye" ends the round but not the chat; an
            // empty final message with no jump ends both.
            ended = message.jumpInfo == null && message.content.isNullOrEmpty()
        }
        message.refer?.line?.takeIf { it.isNotEmpty() }?.let {
            events.postValues(ClassroomEvent.QuestionIntentEvent(it))
        }
        val content = message.content
        // The TTS id is the replayId, else the id, else "", and a null seq becomes 0. Only the
        // message marked as the end carries true in the end position.
        if (!content.isNullOrEmpty()) {
            events.postValues(
                ClassroomEvent.SendTtsEvent(
                    content,
                    message.replayId ?: message.id.orEmpty(),
                    message.seq ?: 0,
                    true,
                    null,
                    isEnd,
                    ttsParams
                )
            )
        }
        // The jump is posted after any question-intent and TTS events of the same message.
        message.jumpInfo?.let { events.postValues(ClassroomEvent.JumpToStudyPlanEvent(it)) }
    }

    private fun circleDraw(action: CircleVirtualManPageViewAction.CircleDrawAction) {
        // Idle is posted before the request starts, so it precedes the result event.
        events.postValues(ClassroomEvent.Idle)
        launchOnUI {
            val result = circleDrawUseCase.fetchCircleDraw(
                action.lines, action.custom, chatId.orEmpty(), action.source, action.grade, action.subject
            )
            when (result) {
                is ImageResult.Success -> events.postValues(ClassroomEvent.CircleDrawIntentSuccess(result.data))
                is ImageResult.Failure -> {
                    // A null error code becomes -1 in the error event.
                    val failure = result.toFetchFailure()
                    events.postValues(
                        ClassroomEvent.CircleDrawIntentError(failure.networkError, failure.errorCode ?: -1, failure.errorMsg)
                    )
                }
            }
        }
    }

    private fun <T> ImageResult.Failure<T>.toFetchFailure(): FetchResult.Failure {
        // The message falls back from msg to httpMsg to the throwable's message to "". For
        // example, msg null, httpMsg "Bad Gateway", code null and httpCode 502 give ("Bad
        // Gateway", 502) with the network flag false, since there is no IOException.
        val message = msg ?: httpMsg ?: throwable?.message ?: ""
        return FetchResult.Failure(throwable is IOException, message, code ?: httpCode)
    }

    /** Back to the page's start: no screen init, no chat, nothing said yet. */
    fun resetState() {
        // chatId and ttsParams are not cleared, so a chat request after a reset still sends the
        // earlier chatId.
        _state.value = CircleVirtualManPageViewState()
        ttsFinished = false
        screenInitDone = false
        roundFinal = false
        ended = false
        lastMessageId = null
    }

    /** The prologue's TTS ended (or failed). */
    fun setTtsFinished(finished: Boolean) {
        ttsFinished = finished
    }

    /** Marks the screen init as done (true) or not yet (false). */
    fun setLoading(done: Boolean) {
        // Overrides the value that screenInit set.
        screenInitDone = done
    }

    /** Whether the screen init is done. */
    fun isLoading(): Boolean = screenInitDone

    /** Whether the chat has ended, so the page can close once the teacher stops speaking. */
    fun isEnded(): Boolean = ended

    /** Whether the teacher's reply of this round is complete. */
    fun getRoundFinal(): Boolean = roundFinal

    /** The id of the latest reply of the teacher: its audio ending starts the next speech recognition. */
    fun getLastMessageId(): String? = lastMessageId

    override fun onCleared() {
        // Removed before super so the shared manager stops calling into a cleared ViewModel.
        SseRequestManager.getInstance().removeListener(sseListener)
        super.onCleared()
    }
}
