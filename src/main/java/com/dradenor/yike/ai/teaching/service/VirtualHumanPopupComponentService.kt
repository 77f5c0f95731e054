/*
 * Shows the AI-topic teacher in a square box over a host container, and runs one streamed question
 * at a time. The popup methods create the teacher holder once, lay it out from page coordinates,
 * and fill it with either the virtual human or a downloaded avatar image. startSubmit first drops
 * any earlier question, then wires an SSE manager, a web-view bridge and an audio strategy around
 * a new VirtualHumanTask. Playback is paced by the strategy: each finished clip calls continuePlay
 * on the manager. Page replies are posted on the main-looper handler, and onDestroy clears that
 * handler and removes the teacher view.
 */
package com.dradenor.yike.ai.teaching.service

import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ComponentHost
import com.baidu.media.ComponentName
import com.baidu.media.TaggedLogger
import com.dradenor.yike.ai.teaching.audio.IAudioPlayStrategy
import com.dradenor.yike.ai.teaching.audio.TtsAudioPlayStrategy
import com.dradenor.yike.ai.teaching.audio.TxAudioPlayStrategy
import com.dradenor.yike.ai.teaching.net.AITopicSseDataManager
import com.dradenor.yike.ai.teaching.net.AudioConsumer
import com.dradenor.yike.ai.teaching.net.BaseSseDataManager
import com.dradenor.yike.mvp.people.AudioSpeakDecodeService
import com.dradenor.yike.mvp.people.AudioSpeakService
import com.dradenor.yike.mvp.people.TxPeopleSpeakService
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.syronix.model.ReturnResponse.Companion.replyError
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The virtual teacher of the AI topic page (CameraH5Activity): the page asks for it to be shown over its own layout
 * (aitopic_virtualHumanShow / UpdateLayout / Hidden) and sends each question through aitopic_sendSSERequest.
 *
 * A question is one [VirtualHumanTask]: the SSE request ([AITopicSseDataManager]) streams texts and audio chunks;
 * each text is handed to the page (turn_start), its audio is played by the Tencent virtual human when its model is
 * ready ([TxAudioPlayStrategy]) or else as TTS with the teacher's avatar ([TtsAudioPlayStrategy]), and the end or
 * an error of the turn is sent to the page (turn_finish / turn_error) through [AITopicWebViewBridge].
 */
@ComponentName(name = "数字人弹窗")
class VirtualHumanPopupComponentService(
    provider: ComponentHost,
    private val container: ViewGroup
) : AbsComponentService(provider) {

    val l = TaggedLogger("aiTopic-UI", true)
    val TAG = "VirtualHumanPopup"
    /**
     * Replies to the page's request callback are posted here, on the main thread; onDestroy
     * removes any that are still pending.
     */
    val myHandler = Handler(Looper.getMainLooper())

    /** Avatar of the TTS teacher (aitopic_config). */
    var teacherAvatar: String = ""

    /** Holder of the teacher: the Tencent virtual human or the avatar image. */
    var ttsTeacherParent: FrameLayout? = null
    /**
     * Set together with ttsTeacherParent in ensureTeacherParent and cleared together in onDestroy;
     * loadAvatar does nothing while it is null.
     */
    private var avatarView: ImageView? = null

    /**
     * Replaced on every startSubmit and nulled by stopTask, so it refers to at most the latest
     * question.
     */
    private var task: VirtualHumanTask? = null
    private var sseManager: AITopicSseDataManager? = null
    private var audioStrategy: IAudioPlayStrategy? = null
    /**
     * Created only on the first avatar download and reused afterwards.
     */
    private val imageClient by lazy { OkHttpClient() }

    /** One question: where its answer is shown and which page call asked for it. */
    class VirtualHumanTask(
        val container: ViewGroup,
        val requestCallback: HybridWebView.ReturnCallback?
    ) {
        @Volatile
        var state: VirtualHumanTaskState = VirtualHumanTaskState.IDLE
        var sessionInfo: String = ""
        var boardInfo: String = ""
        var controlInfo: String = ""
    }

    // ------------------------------------------------------------------ popup

    fun startShowVirtualHumanPopup(x: Double, y: Double, h: Double) {
        // The holder is laid out before the branch, so both the virtual human and the avatar get
        // the same box.
        val parent = ensureTeacherParent()
        layoutTeacher(parent, x, y, h)
        val txService = txPeopleService()
        if (txService != null && txService.getInitTxPeopleResult()) {
            l.i(TAG, "show: virtual human")
            txService.initVhMan(parent)
            parent.visibility = View.VISIBLE
        } else {
            l.i(TAG, "show: avatar $teacherAvatar")
            // A freshly created holder is GONE, and this branch does not change that itself.
            loadAvatar(parent)
        }
    }

    fun updateVirtualHumanPopup(x: Double, y: Double, h: Double) {
        // Before the first show there is no holder, so an update is ignored.
        val parent = ttsTeacherParent ?: return
        layoutTeacher(parent, x, y, h)
        // The cast holds because layoutTeacher always leaves FrameLayout.LayoutParams on the
        // holder.
        txPeopleService()?.updateRootContainerViewPosition(parent.layoutParams as FrameLayout.LayoutParams)
    }

    fun hideVirtualHuman() {
        ttsTeacherParent?.visibility = View.GONE
        // Only hides and interrupts speech; the current question's SSE manager and audio strategy
        // keep running.
        txPeopleService()?.peopleInterrupt()
    }

    private fun ensureTeacherParent(): FrameLayout {
        ttsTeacherParent?.let { return it }
        val parent = FrameLayout(container.context)
        parent.visibility = View.GONE
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        parent.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Added at size 0×0 and hidden; layoutTeacher sets the real size and margins.
        container.addView(parent, FrameLayout.LayoutParams(0, 0))
        avatarView = image
        ttsTeacherParent = parent
        return parent
    }

    /** x, y and h come from the page in dp; a missing value (NaN) counts as 0. */
    private fun layoutTeacher(parent: FrameLayout, x: Double, y: Double, h: Double) {
        val density = container.resources.displayMetrics.density
        // Converts dp to px and truncates, e.g. density 2.0 and x = 30.3 give 60.6, so 60; NaN
        // gives 0.
        fun px(v: Double) = if (v.isNaN()) 0 else (v * density).toInt()
        val lp = (parent.layoutParams as? FrameLayout.LayoutParams) ?: FrameLayout.LayoutParams(0, 0)
        lp.height = px(h)
        // Width is set to h as well, so the box is always h × h.
        lp.width = px(h)
        lp.leftMargin = px(x)
        lp.topMargin = px(y)
        parent.layoutParams = lp
    }

    private fun loadAvatar(parent: FrameLayout) {
        val url = teacherAvatar
        val image = avatarView ?: return
        // With no avatar URL nothing is downloaded, and the holder keeps its current visibility.
        if (url.isEmpty()) {
            l.e(TAG, "no avatar, view stays hidden")
            return
        }
        try {
            // OkHttp's Request.Builder.url throws IllegalArgumentException for a malformed URL,
            // which the catch turns into hiding the holder.
            imageClient.newCall(Request.Builder().url(url).build()).enqueue(TextLayoutCallback(this, image))
        } catch (e: IllegalArgumentException) {
            l.e(TAG, "bad avatar url: $url")
            parent.visibility = View.GONE
        }
    }

    // ------------------------------------------------------------------ questions

    fun startSubmit(params: Map<String, String>, returnCallback: HybridWebView.ReturnCallback?) {
        // Releases the previous question's manager and audio strategy before the new ones are
        // built, so only one question is wired at a time.
        stopTask()
        val current = VirtualHumanTask(container, returnCallback)
        task = current
        val webView = WebViewBridge(current)
        // The bridge gets the page's web view through a lambda over this task's WebViewBridge,
        // plus the main handler.
        val bridge = AITopicWebViewBridge({ webView.invoke() }, myHandler)
        val manager = AITopicSseDataManager()
        sseManager = manager
        manager.callback = object : AITopicSseDataManager.Callback {
            override fun onSuccess() {
                current.state = VirtualHumanTaskState.REQUEST_SUCCESS
                myHandler.post { returnCallback?.replyCode(0) }
            }

            override fun onSessionInfo(data: String) {
                current.sessionInfo = data
            }

            override fun onControlInfo(data: String) {
                current.controlInfo = data
            }

            override fun onBoardInfo(data: String) {
                current.boardInfo = data
            }

            override fun onError(code: Int, msg: String) {
                l.e(TAG, "turn error $code $msg")
                // An error after a text began playing becomes PLAYBACK_ERROR; an error at any
                // other state, such as REQUEST_START, becomes REQUEST_ERROR.
                current.state = if (current.state == VirtualHumanTaskState.PLAYBACK_START) {
                    VirtualHumanTaskState.PLAYBACK_ERROR
                } else {
                    VirtualHumanTaskState.REQUEST_ERROR
                }
                bridge.callTurnError(code, msg)
                myHandler.post { returnCallback?.replyError(code, msg) }
            }
        }
        val strategy = createAudioStrategy()
        audioStrategy = strategy
        // When a clip finishes, the manager is told to hand over the next text and audio.
        strategy?.setPlayEndListener { manager.continuePlay() }
        // Strategy failures go into the manager's error handling with the NATIVE_ERROR code.
        strategy?.setErrorListener { msg -> manager.handleErrorAndLog(msg, BaseSseDataManager.NATIVE_ERROR) }
        strategy?.init()
        // Set before startRequest, so callbacks raised by the request see REQUEST_START as the
        // earlier state.
        current.state = VirtualHumanTaskState.REQUEST_START
        manager.startRequest(params)
        manager.startPlay(object : AudioConsumer {
            override fun consumeText(audioId: String, text: String, zhText: String) {
                current.state = VirtualHumanTaskState.PLAYBACK_START
                bridge.callTurnStart(current.sessionInfo, current.boardInfo)
            }

            override fun consumeChunk(audioId: String, chunkIndex: Int, data: String, isLastChunk: Boolean) {
                // Chunks arrive Base64-encoded and are decoded before reaching the strategy.
                val bytes = Base64.decode(data, Base64.DEFAULT)
                if (strategy != null) {
                    strategy.appendChunk(audioId, bytes, isLastChunk)
                } else if (isLastChunk) {
                    // Nothing can play: the next text goes on at once.
                    manager.continuePlay()
                }
            }

            override fun onConsumptionComplete() {
                // Reached after the consumer has taken the whole stream; the turn's control info
                // goes to the page with turn_finish.
                current.state = VirtualHumanTaskState.PLAYBACK_COMPLETE
                bridge.callTurnFinish(current.controlInfo)
            }
        })
    }

    private fun createAudioStrategy(): IAudioPlayStrategy? {
        val provider = controllerProvider
        val txService = provider.getService(TxPeopleSpeakService::class.java)
        val decodeService = provider.getService(AudioSpeakDecodeService::class.java)
        // The virtual human is used only when both of its services exist and its model has
        // initialized; otherwise TTS is used if AudioSpeakService exists, and with neither service
        // the result is null and no audio plays.
        if (txService != null && decodeService != null && txService.getInitTxPeopleResult()) {
            return TxAudioPlayStrategy(txService, decodeService)
        }
        val audioService = provider.getService(AudioSpeakService::class.java) ?: return null
        return TtsAudioPlayStrategy(audioService)
    }

    private fun txPeopleService(): TxPeopleSpeakService? =
        controllerProvider.getService(TxPeopleSpeakService::class.java)

    private fun stopTask() {
        // The callback is nulled before release, which detaches the old task's success and error
        // handling from that manager.
        sseManager?.callback = null
        sseManager?.release()
        sseManager = null
        audioStrategy?.release()
        audioStrategy = null
        task = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        stopTask()
        // Drops replies and other posts still queued for a question that no longer exists.
        myHandler.removeCallbacksAndMessages(null)
        // Removes the holder from the host container, so a later show builds a new one.
        ttsTeacherParent?.let { container.removeView(it) }
        ttsTeacherParent = null
        avatarView = null
    }
}
