package com.syronix.iot.pad.zpvirtualman.controller

import android.view.View
import android.view.ViewGroup
import com.baidu.hbx.AsrController
import com.baidu.media.AnalyticsCallback
import com.baidu.media.InteractStatus
import com.baidu.media.Logger3
import com.baidu.media.RoomCallback
import com.baidu.media.SseRequestManager
import com.baidu.media.VideoPlayer2
import com.baidu.media.ViewEngineType
import com.baidu.media.ViewType2
import com.baidu.media.VirtualManAsrListener
import com.baidu.media.VirtualManEventListener
import com.baidu.media.VirtualManHolder
import com.baidu.media.VirtualManView2
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.BareVirtualManView
import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.BigVirtualManView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Drives one virtual man (数字人) of the pad's AI teacher pages: it creates the view of the holder's size
 * ([ViewType2]: big page, small window, bare) on the holder's engine ([ViewEngineType]), initialises it with the
 * page's config and reports the result; when an engine other than Duix fails to start, it falls back to Duix once.
 * It hands the page's texts to the view to speak, forwards the view's audio events to the page's listeners, and
 * registers the page's speech-recognition (com.baidu.hbx.AsrController) and LLM-stream ([SseRequestManager])
 * listeners. The engines themselves are the stand-ins of their kind (DuixSession, virtualhuman_2d_sdk, ...).
 *
 * [getInstance] is the controller that the web-view pages share (it can keep its virtual man alive between pages,
 * [enableLruCache]); [create] makes a controller of one page.
 */
class VirtualManController private constructor() : VideoPlayer2 {

    companion object {
        private const val TAG = "iot_vm_VirtualManController"

        private val shared by lazy { VirtualManController() }

        @JvmStatic
        fun getInstance(): VirtualManController = shared

        @JvmStatic
        fun create(): VirtualManController = VirtualManController()
    }

    private var view: VirtualManView2? = null
    private var holder: VirtualManHolder? = null
    private var roomReady = false
    private var keepAlive = false
    private var currentRequest: String? = null
    private val eventListeners = CopyOnWriteArrayList<VirtualManEventListener>()
    private val asrListeners = CopyOnWriteArrayList<VirtualManAsrListener>()
    private val sseListeners = CopyOnWriteArrayList<AnalyticsCallback>()

    @Volatile
    override var isPlaying: Boolean = false
        private set

    /**
     * Creates and initialises the virtual man of [holder]. [onCreated] runs once the view exists, [onOpenSuccess]
     * once its room is connected, [onInitResult] with the result (success, room name, error code and message);
     * [onDegradeToDuix] runs before a failed engine is replaced by Duix.
     */
    fun initVirtualMan(
        holder: VirtualManHolder,
        onOpenSuccess: (() -> Unit)? = null,
        onInitResult: ((Boolean, String?, Int?, String?) -> Unit)? = null,
        onDegradeToDuix: (() -> Unit)? = null,
        onCreated: (() -> Unit)? = null,
        onDestroy: (() -> Unit)? = null
    ) {
        val cached = view
        if (keepAlive && cached != null && roomReady && this.holder?.virtualManStrategy == holder.virtualManStrategy) {
            Logger3.info(TAG, "initVirtualMan reuse cached ${holder.virtualManStrategy}")
            this.holder = holder
            onCreated?.invoke()
            onInitResult?.invoke(true, null, null, null)
            return
        }
        releaseView(onDestroy)
        this.holder = holder
        val created = createView(holder)
        view = created
        created.setVirtualManController(this)
        startView(created, holder, onOpenSuccess, onInitResult, onDegradeToDuix)
        // The engine's view exists once init has started, so the page can attach it now.
        onCreated?.invoke()
    }

    /**
     * The big page's view, else the bare one. The small window's own view (SmallVirtualManView, with its circle and
     * close buttons) is left out of the build: its binding names other views than it reads, so the small window shows
     * the bare virtual man.
     */
    private fun createView(holder: VirtualManHolder): VirtualManView2 {
        return when (holder.viewType) {
            ViewType2.TYPE_BIG -> BigVirtualManView(holder.context)
            ViewType2.TYPE_SMALL, ViewType2.TYPE_PURE -> BareVirtualManView(holder.context)
        }
    }

    private fun startView(
        target: VirtualManView2,
        holder: VirtualManHolder,
        onOpenSuccess: (() -> Unit)?,
        onInitResult: ((Boolean, String?, Int?, String?) -> Unit)?,
        onDegradeToDuix: (() -> Unit)?
    ) {
        val strategy = holder.virtualManStrategy
        Logger3.info(TAG, "init strategy=$strategy viewType=${holder.viewType}")
        roomReady = false
        target.init(strategy, holder.initVirtualManResponse, object : RoomCallback {
            override fun onRoomReady(message: String?) {
                if (view !== target) return
                roomReady = true
                onInitResult?.invoke(true, message, null, null)
            }

            override fun onInitError(errorCode: Int, errorMsg: String) {
                if (view !== target) return
                Logger3.info(TAG, "init failed strategy=$strategy code=$errorCode msg=$errorMsg")
                if (strategy != ViewEngineType.TYPE_DUIX) {
                    onDegradeToDuix?.invoke()
                    holder.virtualManStrategy = ViewEngineType.TYPE_DUIX
                    startView(target, holder, onOpenSuccess, onInitResult, null)
                } else {
                    onInitResult?.invoke(false, null, errorCode, errorMsg)
                }
            }

            override fun onConnected() {
                if (view === target) onOpenSuccess?.invoke()
            }
        })
    }

    /** Puts the virtual man's view into [parent]. */
    fun attachVideoView(parent: ViewGroup) {
        view?.addParentView(parent)
    }

    fun getVideoView(): View? = view?.getView()

    /** Speaks [request]; false when there is no virtual man or it could not take the text. */
    suspend fun sendText(request: TtsRequestModel): Boolean {
        val target = view ?: return false
        currentRequest = request.replyId
        return target.sendText(request)
    }

    /** The reply whose audio events the pages get; null drops the events of the reply being spoken. */
    fun setCurrentRequest(replyId: String?) {
        currentRequest = replyId
    }

    fun stopPlaying() {
        view?.stopAudio()
        isPlaying = false
    }

    fun disconnect() {
        view?.stopPush()
        roomReady = false
    }

    /** Resumes (true) or pauses (false) the virtual man. */
    fun setActive(active: Boolean) {
        if (active) view?.resume() else view?.onPause()
    }

    fun setInteractStatus(interactStatus: InteractStatus) {
        view?.setVirtualManInteractStatus(interactStatus)
    }

    /** Stops the speech recognition that is listening. */
    fun stopRecognition() {
        AsrController.getInstance().stopAsr()
    }

    /** Keeps the virtual man (its view and room) when a page releases it, for the next page of the same engine. */
    fun enableLruCache(keepAlive: Boolean) {
        Logger3.info(TAG, "enableLruCache $keepAlive")
        this.keepAlive = keepAlive
    }

    /** Releases the virtual man, unless it is kept alive ([enableLruCache]): then it only leaves its page. */
    fun release() {
        val target = view
        if (keepAlive && target != null) {
            (target.getView().parent as? ViewGroup)?.let { target.removeParentView(it) }
            return
        }
        releaseView(null)
    }

    private fun releaseView(onDestroy: (() -> Unit)?) {
        val target = view ?: return
        view = null
        roomReady = false
        isPlaying = false
        (target.getView().parent as? ViewGroup)?.let { target.removeParentView(it) }
        target.release()
        onDestroy?.invoke()
    }

    // ------------------------------------------------------------------ listeners

    fun addEventListener(listener: VirtualManEventListener) {
        eventListeners.addIfAbsent(listener)
    }

    fun removeEventListener(listener: VirtualManEventListener) {
        eventListeners.remove(listener)
    }

    fun addAsrListener(listener: VirtualManAsrListener) {
        if (asrListeners.addIfAbsent(listener)) {
            AsrController.getInstance().addCallback(listener)
        }
    }

    fun removeAsrListener(listener: VirtualManAsrListener) {
        asrListeners.remove(listener)
        AsrController.getInstance().removeCallback(listener)
    }

    fun addSseListener(listener: AnalyticsCallback) {
        sseListeners.addIfAbsent(listener)
        SseRequestManager.getInstance().addListener(listener)
    }

    fun removeSseListener(listener: AnalyticsCallback) {
        sseListeners.remove(listener)
        SseRequestManager.getInstance().removeListener(listener)
    }

    // ------------------------------------------------------------------ events of the view

    private fun isCurrent(reqId: String): Boolean = currentRequest == null || currentRequest == reqId

    override fun onAudioStart(reqId: String, isEventLoss: Boolean) {
        isPlaying = true
        if (isCurrent(reqId)) eventListeners.forEach { it.onAudioStart(reqId, isEventLoss) }
    }

    override fun onAudioEnd(reqId: String, isEventLoss: Boolean) {
        isPlaying = false
        if (isCurrent(reqId)) eventListeners.forEach { it.onAudioEnd(reqId, isEventLoss) }
    }

    override fun onAudioPlaying(reqId: String, updateTime: Long) {
        if (isCurrent(reqId)) eventListeners.forEach { it.onAudioPlaying(reqId, updateTime) }
    }

    override fun onAudioTimeout(reqId: String, isNetworkError: Boolean) {
        isPlaying = false
        if (isCurrent(reqId)) eventListeners.forEach { it.onAudioTimeout(reqId, isNetworkError) }
    }

    override fun onAudioError(errorCode: Int, errorMsg: String) {
        isPlaying = false
        eventListeners.forEach { it.onAudioError(errorCode, errorMsg) }
    }

    override fun onVirtualManError(errorCode: Int, errorMsg: String, isNetworkError: Boolean) {
        eventListeners.forEach { it.onVirtualManError(errorCode, errorMsg, isNetworkError) }
    }

    override fun onVirtualManStopClick() {
        eventListeners.forEach { it.onVirtualManStopClick() }
    }

    override fun onVirtualManStopSuccess() {
        eventListeners.forEach { it.onVirtualManStopSuccess() }
    }

    override fun onVirtualManStopFailed(errorCode: Int, errorMsg: String) {
        eventListeners.forEach { it.onVirtualManStopFailed(errorCode, errorMsg) }
    }

    override fun onCircleQuestionButtonClick() {
        eventListeners.forEach { it.onCircleQuestionButtonClick() }
    }

    override fun onCloseVirtualManClick() {
        eventListeners.forEach { it.onCloseVirtualManClick() }
    }

    override fun onNetworkBad(strategy: ViewEngineType) {
        eventListeners.forEach { it.onNetworkBad(strategy) }
    }

    override fun onNetworkQualityChanged(qualityType: String?) {
        eventListeners.forEach { it.onNetworkQualityChanged(qualityType) }
    }

    override fun onActionStart() {
        eventListeners.forEach { it.onActionStart() }
    }

    override fun onActionEnd() {
        eventListeners.forEach { it.onActionEnd() }
    }
}
