/*
 * Runs a screen where the user circles part of a question image and an on-screen virtual presenter
 * answers aloud, then listens for the user's spoken reply. onCreate reads the intent extras and
 * asks the view model for an SDK init. It then loads the image, screenshots it and sends that path
 * as a screen init. When the view model publishes a valid init response, initVirtualMan builds the
 * controller and registers the audio, speech recognition and SSE listeners. View model events,
 * controller audio callbacks and the recognizer listener drive the rest of the screen. They toggle
 * asrEnabled, carry pendingAsrContent into the next request, and start recognition again after the
 * last reply segment ends.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.baidu.hbx.AsrController
import com.baidu.media.AudioEventListener
import com.baidu.media.Base64ImageDecoder
import com.baidu.media.ClassroomEvent
import com.baidu.media.FetchResult
import com.baidu.media.InteractStatus
import com.baidu.media.LlmTracker
import com.baidu.media.LlmTrackingListener
import com.baidu.media.Logger3
import com.baidu.media.MediaPlayerListener
import com.baidu.media.PendingBase64
import com.baidu.media.PlayerController2
import com.baidu.media.PrefStore
import com.baidu.media.ResourceUtils2
import com.baidu.media.SlotStore
import com.baidu.media.SseRequestManager
import com.baidu.media.StartPlanTargetAppUseCase
import com.baidu.media.StatReporter2
import com.baidu.media.ToastUtils
import com.baidu.media.ViewEngineType
import com.baidu.media.ViewType2
import com.baidu.media.VirtualManAsrListener
import com.baidu.media.VirtualManHolder
import com.baidu.media.VirtualManLauncher
import com.baidu.media.clickWithTrigger
import com.baidu.media.createAlertDialog
import com.baidu.media.orDefault
import com.baidu.media.saveBase64Image
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syronix.iot.aiteacher.R
import com.syronix.iot.aiteacher.databinding.ActivityCircleQuestionBinding
import com.syronix.iot.aiteacher.question.domain.model.CircleVirtualManPageViewAction
import com.syronix.iot.aiteacher.question.domain.model.CircleVirtualManPageViewState
import com.syronix.iot.aiteacher.question.fundamental.viewmodel.CircleVirtualManViewModel
import com.syronix.iot.aiteacher.virtualman.ui.WeakNetworkBannerView
import com.syronix.iot.pad.assistant.SuppressWakeupAssistant
import com.syronix.iot.pad.fundamental.base.ZActivity
import com.syronix.iot.pad.fundamental.mvi.observeEach
import com.syronix.iot.pad.fundamental.mvi.observeProperty
import com.syronix.iot.pad.zpvirtualman.controller.VirtualManController
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.tools.AppContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Log tag passed to every Logger3 call in this class.
 */
private const val TAG = "iot_vm_CircleQuestionActivity"

/**
 * Also serves as the controller's AudioEventListener. initVirtualMan registers it through
 * addEventListener(this), and onDestroy removes it before the controller reference is dropped.
 */
class CircleQuestionActivity : ZActivity<ActivityCircleQuestionBinding>({ ActivityCircleQuestionBinding.inflate(it) }),
    AudioEventListener {

    override fun getLayoutId(): Int = R.layout.activity_circle_question

    // Set by the takeScreenshot callback in onCreate. resetVirtualMan reuses it to send a new
    // screen init without taking a new screenshot, and onDestroy deletes the file. It stays null
    // when the screenshot fails, and initScreen then receives an empty string.
    internal var screenshotPath: String? = null

    // Comes from the "imageFilePath" extra. If an "imageBase64" extra is present, onCreate
    // replaces it with the file written by saveBase64Image. loadImage reads it only when
    // PendingBase64 holds nothing.
    private var imageFilePath: String? = null

    private val viewModel: CircleVirtualManViewModel by viewModel()

    // Injected through Koin. It is used only to run the study plan jump event.
    private val audioController: StartPlanTargetAppUseCase by inject()

    // Stays null until initVirtualMan runs, and onDestroy sets it back to null. Every use goes
    // through ?., so callbacks that arrive before init or after destroy do nothing to the
    // presenter.
    private var virtualManController: VirtualManController? = null

    private var asrListener: VirtualManAsrListener? = null

    private var initResponse: InitVirtualManResponse? = null

    private var virtualManType: ViewEngineType? = null

    private var asrContent: String? = null

    // Holds the words from startAsrWithWords until the next final non-empty recognition result or
    // recognition error. Either one sends them as circleWords and clears them, so they ride on
    // exactly one request.
    private var pendingAsrContent: String? = null

    private var sseListener: LlmTrackingListener? = null

    // Gates the exit button. It becomes false when presenter audio starts, on the view model's
    // Idle event and on the circle button click. It becomes true on audio end, audio error and
    // either circle-draw intent result.
    private var asrEnabled: Boolean = true

    private var custom: String? = null

    // source, grade and subject stay null when the extra is absent. Actions pass source through
    // orDefault(), while grade and subject go through nullable. In stat maps, toString() on a
    // missing value gives the text "null".
    private var source: Int? = null

    private var grade: Int? = null

    private var subject: Int? = null

    private var imageBase64: String? = null

    // Read in the SSE onStart callback to skip the LLM_REQUESTING status. Failure, cancel and
    // close all reset it to false.
    private var isSystemGuideRequest: Boolean = false

    private var weakNetworkBanner: WeakNetworkBannerView? = null

    // Created on first access in onCreate. NONE skips lazy-init locking, and the shown accesses
    // are in onCreate and onDestroy.
    private val player by lazy(LazyThreadSafetyMode.NONE) { PlayerController2() }
    // Completion and error both go to checkAndHandlePlayerReady. A failed playback therefore still
    // marks TTS as finished and can start recognition.
    private val playerListener = object : MediaPlayerListener {
        override fun onError(what: Int, extra: Int) {
            super.onError(what, extra)
            Logger3.w(TAG, "playerListener onError what: $what extra: $extra")
            checkAndHandlePlayerReady("onError")
        }

        override fun onCompletion() {
            super.onCompletion()
            checkAndHandlePlayerReady("onCompletion")
        }
    }

    /**
     * 上报数字人加载页隐藏耗时
     */
    private fun reportLoadingHideTime() {
        // The duration runs from the loading start time that onCreate and resetVirtualMan store.
        // For example, a start of 1000 and a now of 3500 track 2500 ms. A stored time of 0 or less
        // skips tracking.
        val now = System.currentTimeMillis()
        if (SlotStore.getLoadingStartTime() > 0L) {
            val duration = now - SlotStore.getLoadingStartTime()
            LlmTracker.trackDuration(
                "iot_virtual_man_page_loading_hide_time",
                duration,
                initResponse?.getVirtualManType()?.name,
                true
            )
        }
    }

    /**
     * 重置数字人
     */
    internal fun resetVirtualMan() {

        // Restarts the loading clock, so the next hide-time report measures from this reset and
        // not from page creation.
        SlotStore.setLoadingStartTime(System.currentTimeMillis())

        // The current request is cleared, then playback stops, then the connection drops. Only
        // after that is the view model's state reset.
        virtualManController?.setCurrentRequest(null)
        virtualManController?.stopPlaying()
        virtualManController?.disconnect()
        viewModel.resetState()

        // Hides the exit button and brings back the presenter video, as resetRecognizer does.
        viewBinding.textView.isVisible = false
        virtualManController?.getVideoView()?.isVisible = true

        setInteractStatus(InteractStatus.STATUS_IDLE)
        // Re-reads the extras so source, grade and subject match the intent again. Both flags are
        // then cleared, so checkAndHandlePlayerReady will not start recognition before the new
        // screen init.
        readIntentExtras()
        viewModel.setTtsFinished(false)
        viewModel.setLoading(false) // 重置 screenInit 完成标记

        // A new init response that the view model publishes reaches the initVirtualManResponse
        // observer, which calls initVirtualMan again and creates a fresh controller.
        viewModel.handleAction(
            CircleVirtualManPageViewAction.SdkInitAction(source.orDefault())
        )
        // Sends the screenshot taken at creation time. If it failed, an empty path is sent.
        initScreen(screenshotPath.orEmpty())
    }

    /**
     * 初始化Asr监听器
     */
    private fun initAsrListener() {
        // Partial results set USER_SPEAKING. A final non-empty result sets LLM_REQUESTING and
        // sends the text with any pending words. A final empty result sends nothing.
        val listener = object : VirtualManAsrListener() {
            override fun onRecordEnd() {
                super.onRecordEnd()
                Logger3.i(TAG, "onRecordEnd")
            }

            override fun onAsrResult(asrContent: String, isFinal: Boolean, audioPath: String?) {
                super.onAsrResult(asrContent, isFinal, audioPath)
                Logger3.i(
                    TAG,
                    "onAsrResult asrContent: $asrContent isFinal: $isFinal audioPath: $audioPath"
                )
                if (isFinal) {
                    if (asrContent.isNotEmpty()) {
                        setInteractStatus(InteractStatus.STATUS_LLM_REQUESTING)
                        sendReqLlm(asrContent, pendingAsrContent)
                        pendingAsrContent = null
                        this@CircleQuestionActivity.asrContent = asrContent
                    }
                } else {
                    setInteractStatus(InteractStatus.STATUS_USER_SPEAKING)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
                Logger3.i(
                    TAG,
                    "onError errorCode: $errorCode errorMsg: $errorMsg"
                )
                // If the view model's round is not final, a recognition error still moves the talk
                // forward: nullText (the literal "null") is sent as the query, together with any
                // pending words. Once the round is final, the error is only logged.
                if (!viewModel.getRoundFinal()) {
                    sendReqLlm(nullText, pendingAsrContent)
                    pendingAsrContent = null
                } else {
                    Logger3.i(TAG, "ignore error asr onError")
                }
            }

            override fun onRecordStart() {
                super.onRecordStart()
                Logger3.i(TAG, "onRecordStart")
                setInteractStatus(InteractStatus.STATUS_ASR_WAITING_SPEAK)
            }

            override fun onVadStart() {
                Logger3.i(TAG, "onVadStart")
                super.onVadStart()
                setInteractStatus(InteractStatus.STATUS_USER_SPEAKING)
            }

        }
        // Kept in a field so that onDestroy can remove this exact instance from the controller.
        asrListener = listener
        virtualManController?.addAsrListener(listener)
    }

    // Draws the image view into a bitmap on the calling thread, then saves it on
    // Dispatchers.Default. Any exception here reports null to onComplete.
    private fun takeScreenshot(onComplete: (String?) -> Unit) {
        try {
            // drawToBitmap throws if the view has not been laid out. The catch below turns that
            // into a null path. loadImage's waitPreDraw makes sure the image has a size before the
            // success paths get here.
            val bitmap = viewBinding.image.drawToBitmap()

            if (bitmap != null) {
                // 在后台线程保存截图
                lifecycleScope.launch(Dispatchers.Default) {
                    saveScreenshot(bitmap, onComplete)
                }
            } else {
                Logger3.w(TAG, "Failed to take screenshot: bitmap is null")
                onComplete(null)
            }
        } catch (e: Exception) {
            Logger3.e(TAG, "Failed to take screenshot", e)
            onComplete(null)
        }
    }

    /**
     * 读取intent中的参数
     */
    private fun readIntentExtras() {
        // For the numeric extras, hasExtra separates "absent" (null) from a real value. The
        // default of 1 is never used, because the key is known to exist.
        imageFilePath = intent.getStringExtra("imageFilePath")
        imageBase64 = intent.getStringExtra("imageBase64")
        custom = intent.getStringExtra("custom")
        source = if (intent.hasExtra("source")) {
            intent.getIntExtra("source", 1)
        } else null
        grade = if (intent.hasExtra("grade")) {
            val grade = intent.getIntExtra("grade", 1)
            grade
        } else null
        subject = if (intent.hasExtra("subject")) {
            intent.getIntExtra("subject", 1)
        } else null
    }

    // Clears any circled strokes, shows the presenter video and hides the exit button.
    private fun resetRecognizer() {
        viewBinding.recognizerLayout.clearStrokes()
        virtualManController?.getVideoView()?.isVisible = true
        viewBinding.textView.isVisible = false
    }

    // Waits until the activity is resumed. The result's first element is the success flag, and the
    // second and third are the error code and message for the log. On failure the activity shows a
    // toast and finishes.
    private fun initAsr() {
        lifecycleScope.launchWhenResumed {
            val result = AsrController.getInstance().initAsr(asActivity())
            if (!result.first) {
                Logger3.i(TAG, "初始化asr失败，errorCode:${result.second}, errorMessage:${result.third}")
                ToastUtils.showToast(R.string.document_asr_init_failed)
                finish()
            }
        }
    }

    // Each call creates a new controller and overwrites the field; the failure retry in
    // onInitResult calls it again with the same response. The event, recognition and SSE listeners
    // are registered on the new controller right after initVirtualMan is called.
    private fun initVirtualMan(res: InitVirtualManResponse?) {
        initResponse = res
        virtualManController = VirtualManController.create()

        // 关键点：数字人类型只能来自接口返回，没有返回就默认使用 DUIX 类型即可
        val type = res?.getVirtualManType() ?: ViewEngineType.TYPE_DUIX
        virtualManType = type

        // 构建 VirtualManHolder，供 VirtualManController 初始化使用
        val holder = VirtualManHolder(
            context = this,
            lifecycleOwner = this,
            virtualManStrategy = type,
            viewType = ViewType2.TYPE_SMALL,
            initVirtualManResponse = res,
            source = source
        )
        // On failure, onInitResult offers a retry dialog. On success, the loading hide time is
        // reported once the activity is resumed.
        virtualManController?.initVirtualMan(
            holder = holder,
            onInitResult = { isSuccess, _, errorCode, errorMsg ->
                onInitResult(isSuccess, errorCode, errorMsg, res)
                if (isSuccess) {
                    Logger3.i(TAG, "Virtual man init callback success")
                    lifecycleScope.launchWhenResumed {
                        reportLoadingHideTime()
                    }
                }
            },
            onDestroy = {
                // 数字人已销毁
            },
            onCreated = {
                virtualManController?.let {
                    // The video view is attached to contentFrame only after the controller reports
                    // that it has been created, and the status then starts at IDLE.
                    it.attachVideoView(viewBinding.contentFrame)
                }
                setInteractStatus(InteractStatus.STATUS_IDLE)
                Logger3.i(TAG, "Virtual man view created successfully")
            },
            onDegradeToDuix = {
                Logger3.i(TAG, "onDegradeToDuix")
                virtualManController?.setCurrentRequest(null)
                virtualManController?.let {
                    // On fallback, the current request is cleared and the video view is attached
                    // again. virtualManType is switched, and vdhType is changed in place on the
                    // stored response, which later stat reports read through getVirtualManType.
                    it.attachVideoView(viewBinding.contentFrame)
                }
                virtualManType = ViewEngineType.TYPE_DUIX
                initResponse?.let {
                    it.vdhType = 4
                }
            }
        )
        virtualManController?.addEventListener(this)
        initAsrListener()
        observeSse()
    }

    // Sends the screenshot path with the current extras. A null path becomes an empty string, and
    // source falls back through orDefault().
    internal fun initScreen(path: String?) {
        viewModel.handleAction(
            CircleVirtualManPageViewAction.ScreenInitAction(
                source = source.orDefault(),
                filePath = path.orEmpty(),
                custom = custom.orEmpty(),
                grade = grade,
                subject = subject
            )
        )
    }

    // Waits for the intent view's hide animation, then sends the hint text as the query with the
    // chosen words. It clears the drawing and reports the click with the hint content.
    private fun showHintDialog(text: String, words: String?) {

        viewBinding.intentView.hideWithAnimation {
            sendReqLlm(text, words)
            resetRecognizer()

            StatReporter2.reportClick("JVT_008", mapOf(
                "source" to source.toString(),
                "grade" to grade.toString(),
                "subject" to subject.toString(),
                "human_solution" to initResponse?.getVirtualManType()?.name.orEmpty(),
                "hint_content" to text
            ))
        }
    }

    // Failure and cancel return the presenter to IDLE. Close only clears the guide flag. Start
    // sets LLM_REQUESTING unless the guide flag is set. onDestroy removes this listener through
    // SseRequestManager.
    private fun observeSse() {
        val listener = object : LlmTrackingListener() {

            override fun onFailure(code: Int, msg: String, t: Throwable?) {
                super.onFailure(code, msg, t)
                // SSE 失败时重置状态，避免机器人一直说话
                Logger3.w(TAG, "SSE onFailure, reset to STATUS_IDLE. code=$code, msg=$msg")
                setInteractStatus(InteractStatus.STATUS_IDLE)
                // 重置系统引导请求标识，避免影响后续判断
                isSystemGuideRequest = false
            }

            override fun onCancel() {
                super.onCancel()
                // SSE 取消时重置状态
                Logger3.i(TAG, "SSE onCancel, reset to STATUS_IDLE")
                setInteractStatus(InteractStatus.STATUS_IDLE)
                // 重置系统引导请求标识，避免影响后续判断
                isSystemGuideRequest = false
            }

            override fun onClosed() {
                super.onClosed()
                // SSE 关闭时重置 isSystemGuideRequest
                Logger3.i(TAG, "SSE onClosed, reset isSystemGuideRequest")
                isSystemGuideRequest = false
            }

            override fun onStart() {
                super.onStart()
                Logger3.i(TAG, "SSE onStart, isSystemGuideRequest: $isSystemGuideRequest")
                // 如果不是系统引导请求，则立即设置状态为 LLM_REQUESTING
                if (!isSystemGuideRequest) {
                    setInteractStatus(InteractStatus.STATUS_LLM_REQUESTING)
                }
            }
        }
        sseListener = listener
        virtualManController?.addSseListener(listener)
    }

    /**
     * 发送llm请求
     * @param asrContent   语音识别内容
     * @param words        系统引导语等指令
     */
    private fun sendReqLlm(asrContent: String?, words: String? = null) {
        // A null query is sent as an empty string. words goes through unchanged as circleWords,
        // and null means no extra instruction.
        viewModel.handleAction(
            CircleVirtualManPageViewAction.ReqLLMAction(
                query = asrContent.orEmpty(),
                circleWords = words,
                custom = custom.orEmpty(), // 安全取值：Intent 中可能不存在该字段
                source = source.orDefault(),
                grade = grade,
                subject = subject
            )
        )
    }

    // Only the end of the view model's last message starts listening. For example, if replies "a"
    // and "b" are played and the last id is "b", the end of "a" does nothing and the end of "b"
    // reports and calls startAsr.
    private fun onAudioReqDone(reqId: String) {
        Logger3.i(TAG, "lastReqId = ${viewModel.getLastMessageId()} req:$reqId")
        if (reqId == viewModel.getLastMessageId()) {
            StatReporter2.reportStat("JVT_005", mapOf(
                "source" to source.toString(),
                "grade" to grade.toString(),
                "subject" to subject.toString(),
                "human_solution" to initResponse?.getVirtualManType()?.name.orEmpty()
            ))
            startAsr()
        }
    }

    // Success only logs. On failure, the retry action calls initVirtualMan with the same response,
    // and the other dialog button finishes the activity.
    private fun onInitResult(
        isSuccess: Boolean,
        errorCode: Int?,
        errorMsg: String?,
        response: InitVirtualManResponse?
    ) {
        Logger3.i(
            TAG,
            "初始化结果：isSuccess $isSuccess errorCode: $errorCode errorMsg: $errorMsg"
        )
        if (!isSuccess) {
            showErrorDialog(
                errorCode.orDefault(),
                errorMsg.orEmpty(),
                defaultErrorDesc,
                retryText,
                negativeButtonText
            ) {
                initVirtualMan(response)
            }
        }
    }

    // Runs in lifecycleScope without waiting for resume. It reports the stat first, then starts
    // recognition on the shared AsrController.
    private fun startAsr() {
        lifecycleScope.launch {
            StatReporter2.reportStat("JVT_003", mapOf(
                "source" to source.toString(),
                "grade" to grade.toString(),
                "subject" to subject.toString(),
                "human_solution" to initResponse?.getVirtualManType()?.name.orEmpty()
            ))
            AsrController.getInstance().startAsr()
        }
    }

    /**
     * 收起意图视图后，带上指令开始语音识别
     */
    internal fun startAsrWithWords(words: String?) {
        // The words are stored, not sent. The next final recognition result or recognition error
        // consumes them in sendReqLlm.
        viewBinding.intentView.hideWithAnimation {
            resetRecognizer()
            pendingAsrContent = words
            startAsr()
        }
    }

    // Registers three observers: the screen init result, the init response that triggers
    // initVirtualMan, and one-shot events that drive TTS, dialogs and navigation.
    private fun initObserver() {
        viewModel.state.observeProperty(this@CircleQuestionActivity, CircleVirtualManPageViewState::screenInitResult) { result ->
            when (result) {
                is FetchResult.Idle -> {
                    // ignore
                }
                is FetchResult.Loading -> {
                    // On Loading, the content is shown and reported. The screen init duration is
                    // tracked once, then the start time is zeroed so a retry does not reuse it.
                    // For example, a start of 5000 and a now of 5800 track 800 ms.
                    viewBinding.pageState.showContent()

                    StatReporter2.reportStat("JVT_002", mapOf(
                        "source" to source.toString(),
                        "grade" to grade.toString(),
                        "subject" to subject.toString(),
                        "human_solution" to initResponse?.getVirtualManType()?.name.orEmpty()
                    ))

                    if (SlotStore.getScreenInitStartTime() > 0L) {
                        val duration = System.currentTimeMillis() - SlotStore.getScreenInitStartTime()
                        LlmTracker.track("iot_virtual_man_screen_init_success", duration)
                        // 统计后重置，避免重试时被污染
                        SlotStore.setScreenInitStartTime(0L)
                    }
                }

                is FetchResult.Failure -> {
                    LlmTracker.trackFailure(
                        "iot_virtual_man_screen_init_failed",
                        result.errorCode.orDefault(),
                        result.errorMsg,
                        result.errorMsg
                    )
                    // A network failure shows the net-error page, whose action finishes the
                    // activity. Any other failure shows the error page with the message.
                    if (result.networkError) {
                        viewBinding.pageState.showNetError { finish() }
                    } else {
                        viewBinding.pageState.showError(desc = result.errorMsg)
                    }
                }

                else -> Unit
            }
        }

        // SDK 初始化完成后自动触发数字人初始化
        viewModel.state.observeProperty(this@CircleQuestionActivity, CircleVirtualManPageViewState::initVirtualManResponse) { data ->
            if (data == null) return@observeProperty
            // 检查 vdhType 有效性
            if (data.vdhTypeIsValid()) {
                Logger3.i(TAG, "SDK init completed, starting virtual man initialization")
                // The route event is tracked before init, using the type name that this response
                // reports.
                LlmTracker.trackEvent("iot_virtual_man_route_num_monitor", data.getVirtualManType().name, immediate = true)
                initVirtualMan(data)
            } else {
                // vdhType 为空或错误，无法初始化数字人
                ToastUtils.showToast(R.string.document_virtual_man_type_is_invalid)
                finish()
            }
        }

        viewModel.eventsLiveData.observeEach(this@CircleQuestionActivity) { it ->
            when (it) {
                is ClassroomEvent.StartAsrEvent -> {
                    Logger3.i(TAG, "Received StartAsrEvent, starting ASR")
                    startAsr()
                }

                is ClassroomEvent.SendTtsEvent -> {
                    // The TTS segment waits until the activity is resumed, so segments are held
                    // while the screen is paused. Subject falls back through orDefault().
                    lifecycleScope.launchWhenResumed {
                        virtualManController?.sendText(
                            TtsRequestModel(
                                it.text, it.replyId, it.seq, it.isFinal, it.backgroundImgUrl,
                                it.roundFinal, subject.orDefault(), it.ttsParams
                            )
                        )
                    }
                }

                is ClassroomEvent.Idle -> {
                    // Blocks the exit button and covers the content with a loading view while the
                    // view model is busy.
                    asrEnabled = false
                    viewBinding.pageState.showLoadingOnContent()
                }

                is ClassroomEvent.CircleDrawIntentSuccess -> {
                    // The intent view shows the hint. Choosing words sends the hint with those
                    // words, and the other action starts recognition that carries the intent's
                    // words.
                    asrEnabled = true
                    viewBinding.pageState.showContent()
                    viewBinding.intentView.initView(it.intent?.hint.orEmpty(), { words ->
                        showHintDialog(it.intent?.hint.orEmpty(), words)
                    }, {
                        startAsrWithWords(it.intent?.words)
                    })
                    viewBinding.intentView.showWithAnimation()
                }

                is ClassroomEvent.CircleDrawIntentError -> {
                    asrEnabled = true
                    val typeName = initResponse?.getVirtualManType()?.name
                    StatReporter2.reportStat("JVT_006", mapOf(
                        "source" to source.toString(),
                        "grade" to grade.toString(),
                        "subject" to subject.toString(),
                        "human_solution" to typeName.orEmpty(),
                        "error_num" to it.errorCode.toString(),
                        "error_msg" to it.errorMsg.orEmpty()
                    )
                    )
                    viewBinding.pageState.showContent()
                    // Two specific error codes only show a toast, and the drawing is re-enabled
                    // and cleared. Every other code gets a dialog.
                    if (20608018 == it.errorCode ||
                        20602006 == it.errorCode
                    ) {
                        ToastUtils.showToast(it.errorMsg.orEmpty())
                        // 同样清除圈画，允许重新圈画
                        viewBinding.recognizerLayout.isEnabled = true
                        viewBinding.recognizerLayout.clearStrokes()
                    } else {
                        // The dialog's retry action clears the strokes so the user can circle
                        // again.
                        showErrorDialog(
                            it.errorCode,
                            it.errorMsg,
                            it.errorMsg,
                            "重新圈画",
                            negativeButtonText
                        ) {
                            // 清除圈画内容，允许重新圈画
                            viewBinding.recognizerLayout.clearStrokes()
                        }
                    }
                }

                is ClassroomEvent.LLMErrorEvent -> {
                    // The retry sends nullText, the literal "null", as the query.
                    showErrorDialog(
                        it.errorCode,
                        it.errorMsg.orEmpty(),
                        it.errorMsg ?: defaultErrorDesc,
                        retryText,
                        negativeButtonText) {
                        sendReqLlm(nullText)
                    }
                }

                is ClassroomEvent.QuestionIntentEvent -> {
                    // 显示识别结果视图
                    viewBinding.recognizerLayout.isVisible = true
                    // 恢复圈画内容
                    viewBinding.recognizerLayout.setTeacherStrokes(it.line)
                }

                is ClassroomEvent.JumpToStudyPlanEvent -> {
                    // The injected use case performs the jump; this activity stays open.
                    audioController.execute(asActivity(), it.jumpInfoModel)
                }

                is ClassroomEvent.JumpToOneOneTeachingEvent -> {
                    // Playback is stopped before the new page opens, then this activity finishes.
                    virtualManController?.setCurrentRequest(null)
                    virtualManController?.stopPlaying()
                    VirtualManLauncher.launch(asActivity(), it.url)
                    finish()
                }

                else -> { }
            }
        }
    }

    // A non-empty PendingBase64 wins over the file path, and at most one source is loaded.
    // onImageLoaded runs at once on decode failure, load failure or no image. Otherwise it runs
    // after the image is drawn with a size. PendingBase64 is cleared after use.
    fun loadImage(onImageLoaded: () -> Unit) {

        val useBase64Image = PendingBase64.base64?.isNotEmpty() == true
        val useFileImage = !imageFilePath.isNullOrEmpty()

        if (useBase64Image) {
            // 使用 Base64 图片，解码为 Bitmap 展示
            val base64 = PendingBase64.base64
            val bmp = Base64ImageDecoder.decode(base64!!)
            if (bmp != null) {
                viewBinding.image.setImageBitmap(bmp)
                waitPreDraw(onImageLoaded)
            } else {
                onImageLoaded()
            }
            PendingBase64.base64 = null
        } else if (useFileImage) {
            // 如果base64为空，才使用文件路径，只允许走一条
            Glide.with(asActivity())
                .load(File(imageFilePath.orEmpty()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // No drawable is set on failure, so there is no draw to wait for.
                        onImageLoaded()
                        // Returning false lets Glide go on with its normal handling of the target.
                        // A failed load continues at once; a loaded image continues to waitPreDraw.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        waitPreDraw(onImageLoaded)
                        return false
                    }
                })
                .into(viewBinding.image)
        } else {
            onImageLoaded()
        }
        // Registered on every call, whatever the image branch. Each finished circle reports a stat
        // and sends the strokes with the current extras as a CircleDrawAction.
        viewBinding.recognizerLayout.onDrawFinish { lines ->

            StatReporter2.reportStat("JVT_004", mapOf(
                "source" to source.toString(),
                "grade" to grade.toString(),
                "subject" to subject.toString(),
                "human_solution" to initResponse?.getVirtualManType()?.name.orEmpty()
            ))

            viewModel.handleAction(
                CircleVirtualManPageViewAction.CircleDrawAction(
                    lines,
                    custom.orEmpty(),
                    source.orDefault(),
                    grade,
                    subject
                )
            )
        }

        // 退出按钮点击事件
        viewBinding.textView.clickWithTrigger {
            // 数字人说话时，禁止点击
            if (!asrEnabled) {
                ToastUtils.showToast(R.string.document_wait_audio_finish)
                return@clickWithTrigger
            }
            // When allowed, the exit button hides itself and the recognizer and disables drawing.
            // It shows the video, sends nullText as the query, and hides the intent view and
            // strokes.
            viewBinding.textView.isVisible = false
            viewBinding.recognizerLayout.isVisible = false
            viewBinding.recognizerLayout.isEnabled = false
            virtualManController?.getVideoView()?.isVisible = true
            sendReqLlm(nullText, null)
            viewBinding.intentView.isVisible = false
            viewBinding.recognizerLayout.clearStrokes()
        }

        // Tapping the guide shows the exit button and recognizer, enables drawing and hides the
        // guide. Storing KEY_HAS_SHOW_GUIDE makes the next circle button click take the direct
        // circle branch.
        viewBinding.guideView.setOnClickListener {
            viewBinding.textView.isVisible = true
            viewBinding.recognizerLayout.isVisible = true
            viewBinding.recognizerLayout.isEnabled = true
            // 收起引导蒙层
            viewBinding.guideView.isVisible = false
            PrefStore.putObject("KEY_HAS_SHOW_GUIDE", true)
        }

    }

    fun showErrorDialog(
        errorNum: Int, errorMsg: String, desc: String, positiveDesc: String,
        negativeDesc: String, onPositiveClick: () -> Unit
    ) {
        // The stat is reported before the dialog is built, so every error dialog is counted even
        // if it is never shown.
        StatReporter2.reportStat("JVT_007", mapOf(
            "source" to source.toString(),
            "grade" to grade.toString(),
            "subject" to subject.toString(),
            "human_solution" to initResponse?.getVirtualManType()?.name.orEmpty(),
            "error_num" to errorNum.toString(),
            "error_msg" to errorMsg.orEmpty(),
        ))
        Logger3.w(TAG, "errorNum:$errorNum errorMsg:$errorMsg")
        // An empty desc falls back to defaultErrorDesc. The primary button, labelled positiveDesc,
        // dismisses the dialog and finishes the activity. The secondary button, labelled
        // negativeDesc, dismisses it and runs onPositiveClick. The size and layout come from raw
        // resource ids.
        createAlertDialog(
            desc = desc.ifEmpty { defaultErrorDesc },
            title = null,
            primaryButtonText = positiveDesc,
            secondaryButtonText = negativeDesc,
            primaryAction = { _, dialog -> dialog.dismiss();finish() },
            secondaryAction = { _, dialog ->
                dialog.dismiss()
                onPositiveClick()
            },
            width = ResourceUtils2.getDimen(2131166920),
            height = ResourceUtils2.getDimen(2131166810),
            layoutRes = 2131558817
        ).show(supportFragmentManager)
    }

    fun setInteractStatus(interactStatus: InteractStatus) {
        // Status changes made while paused are held until the activity resumes, and nothing is
        // sent if the controller is null by then.
        lifecycleScope.launchWhenResumed {
            virtualManController?.setInteractStatus(interactStatus)
        }
    }

    /**
     * 设置图片后，等绘制就绪再执行
     */
    private fun waitPreDraw(onReady: () -> Unit) {
        // The listener stays registered until the image has a drawable and a non-zero size.
        // Returning true lets every frame draw. Once ready, it removes itself and posts onReady,
        // so onReady runs once, after the current draw pass. A first pass with width 0 leaves it
        // waiting.
        viewBinding.image.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (viewBinding.image.drawable != null && viewBinding.image.width > 0 && viewBinding.image.height > 0) {
                    viewBinding.image.viewTreeObserver.removeOnPreDrawListener(this)
                    viewBinding.image.post {
                        onReady()
                    }
                }
                return true
            }
        })
    }

    /**
     * 检查并处理播放器就绪状态
     * 用于在 onCompletion 或 onError 中检查是否可以开始 ASR
     * @param callSource 调用来源，用于日志标识
     */
    private fun checkAndHandlePlayerReady(callSource: String) {
        // TTS is marked finished first. Recognition starts only when isLoading() is true, the flag
        // that resetVirtualMan clears with setLoading(false); otherwise only the finished flag is
        // recorded.
        viewModel.setTtsFinished(true)

        if (viewModel.isLoading()) {
            Logger3.i(TAG, "playerListener $callSource: screenInit completed, starting ASR")
            startAsr()
        } else {
            Logger3.i(TAG, "playerListener $callSource: waiting for screenInit completion")
        }
    }

    // The exit button is re-enabled first. If the view model reports the session ended, the
    // activity finishes without starting recognition. Otherwise only the last message id can start
    // recognition, and the status goes back to IDLE.
    override fun onAudioEnd(reqId: String, isEventLoss: Boolean) {
        asrEnabled = true
        Logger3.i(TAG, "onAudioEnd $reqId")
        if (viewModel.isEnded()) {
            finish()
            return
        }
        onAudioReqDone(reqId)
        // 重置交互状态，准备下次 ASR
        setInteractStatus(InteractStatus.STATUS_IDLE)
    }

    // Re-enables the exit button and goes back to IDLE, without starting recognition.
    override fun onAudioError(errorCode: Int, errorMsg: String) {
        Logger3.w(TAG, "onAudioError errorCode=$errorCode ,errorMsg = $errorMsg")
        // 语音播放异常时重置状态，避免机器人一直说话
        setInteractStatus(InteractStatus.STATUS_IDLE)
        asrEnabled = true
    }

    override fun onVirtualManError(errorCode: Int, errorMsg: String, isNetworkError: Boolean) {
        Logger3.w(
            TAG,
            "onVirtualManError errorCode=$errorCode ,errorMsg = $errorMsg,isNetworkError:$isNetworkError"
        )
        // 数字人错误时重置状态，避免机器人一直说话
        setInteractStatus(InteractStatus.STATUS_IDLE)
        // The retry action, labelled "重新圈问", runs resetVirtualMan, which tears down and rebuilds
        // the presenter and resends the screen init.
        showErrorDialog(
            errorCode,
            errorMsg,
            defaultErrorDesc, "重新圈问", negativeButtonText
        ) { resetVirtualMan() }
    }

    override fun onAudioPlaying(reqId: String, updateTime: Long) {
        Logger3.i(TAG, "onAudioPlaying reqId=$reqId ,updateTime=$updateTime")
    }

    // Locks the exit button and marks the controller active before showing the speaking status.
    override fun onAudioStart(reqId: String, isEventLoss: Boolean) {
        Logger3.i(TAG, "onAudioStart $reqId")
        asrEnabled = false
        virtualManController?.setActive(true)
        setInteractStatus(InteractStatus.STATUS_VIRTUAL_MAN_SPEAKING)
    }

    override fun onAudioTimeout(reqId: String, isNetworkError: Boolean) {
        // Shows a request-failed toast and returns to IDLE; no new request is sent.
        Logger3.w(TAG, "onAudioTimeout $reqId")
        ToastUtils.showToast(R.string.question_llm_request_failed)
        // 超时时重置状态
        setInteractStatus(InteractStatus.STATUS_IDLE)
    }

    // The loading and page-create times are stamped before any init work. Observers are attached
    // before the first actions are dispatched, so the state and events those actions produce reach
    // them. loadImage, then takeScreenshot, then initScreen run as a chain, so the screen init
    // carries the screenshot path.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SlotStore.setLoadingStartTime(System.currentTimeMillis())

        SlotStore.setPageCreateTime(System.currentTimeMillis())
        readIntentExtras()
        // An image passed as base64 in the intent is written to a file, and that file path then
        // serves as imageFilePath.
        if (imageBase64.orEmpty().isNotEmpty()) {
            imageFilePath = saveBase64Image(imageBase64)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        initObserver()

        viewModel.resetState()
        viewModel.handleAction(
            CircleVirtualManPageViewAction.SdkInitAction(source.orDefault())
        )

        loadImage {
            takeScreenshot { path ->
                screenshotPath = path
                initScreen(screenshotPath.orEmpty())
            }
        }

        initAsr()

        LlmTracker.trackEvent("iot_virtual_man_question_dau", immediate = true)

        player.setPlayerListener2(playerListener)

        // 初始化弱网提示控件
        weakNetworkBanner = viewBinding.root.findViewById(R.id.weak_network_banner)
    }

    // Stops playback and blocks the exit button. If the guide was already shown, it sends
    // "system-circle" and opens a cleared, enabled drawing layer with the exit button. Otherwise
    // it sends "system-guide" and shows the guide overlay.
    override fun onCircleQuestionButtonClick() {
        virtualManController?.stopPlaying()
        asrEnabled = false
        setInteractStatus(InteractStatus.STATUS_IDLE)
        if (PrefStore.getBoolean("KEY_HAS_SHOW_GUIDE", false)) {
            sendReqLlm("system-circle", null)
            viewBinding.recognizerLayout.clearStrokes()
            viewBinding.recognizerLayout.visibility = View.VISIBLE
            viewBinding.recognizerLayout.isEnabled = true
            // 显示退出按钮
            viewBinding.textView.isVisible = true
        } else {
            sendReqLlm("system-guide", null)
            // 显示引导蒙层
            viewBinding.guideView.visibility = View.VISIBLE
        }
    }

    // Unregisters the listeners and drops the controller before deleting the screenshot file.
    // deleteOnExit also registers the path for removal at JVM exit. It then releases the player,
    // the wakeup suppression and the banner, and calls super last.
    override fun onDestroy() {
        virtualManController?.removeEventListener(this)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        PendingBase64.base64 = null
        SseRequestManager.getInstance().removeListener(sseListener)
        asrListener?.let { virtualManController?.removeAsrListener(it) }
        sseListener = null
        asrListener = null
        virtualManController = null
        screenshotPath?.let {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
            file.deleteOnExit()
            Logger3.i(TAG, " file.deleteOnExit() $file")
        }
        player.release()

        // 取消注册抑制唤醒监听
        SuppressWakeupAssistant.unregister(AppContext.getApp())
        // 释放弱网Banner控件
        weakNetworkBanner?.release()
        weakNetworkBanner = null

        super.onDestroy()
    }

    override fun onNetworkQualityChanged(quality: String?) {
        super.onNetworkQualityChanged(quality)
    }
    // Shows the weak-network banner whatever engine type is passed in.
    override fun onNetworkBad(strategy: ViewEngineType) {
        // 显示弱网提示
        weakNetworkBanner?.show()
    }


    // onActionEnd and onActionStart only log.
    override fun onActionEnd() {
        Logger3.i(TAG, "onActionEnd")
    }

    override fun onActionStart() {
        Logger3.i(TAG, "onActionStart")
    }

    /**
     * 数字人停止按钮点击
     */
    override fun onVirtualManStopClick() {
        // The stop-click, stop-success and stop-failure callbacks only log; none of them changes
        // state.
        Logger3.i(TAG, "onVirtualManStopClick")
    }

    /**
     * 停止数字人成功
     */
    override fun onVirtualManStopSuccess() {
        Logger3.i(TAG, "onVirtualManStopSuccess")
    }

    /**
     * 停止数字人失败
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    override fun onVirtualManStopFailed(errorCode: Int, errorMsg: String) {
        Logger3.i(TAG, "onVirtualManStopFailed errorCode=$errorCode errorMsg=$errorMsg")
    }

    // Fixed texts for the error dialogs. nullText is the literal string "null", sent as the query
    // whenever there is no user text.
    companion object {
        private val defaultErrorDesc = "服务繁忙，老师卡住了"
        private val nullText = "null"
        private val negativeButtonText = "立即退出"
        private val retryText = "重试"
    }

}
