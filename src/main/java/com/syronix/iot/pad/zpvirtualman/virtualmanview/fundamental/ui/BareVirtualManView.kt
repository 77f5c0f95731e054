/*
 * A bare view that hosts a virtual-man player and relays traffic in both directions. init builds
 * the player for the chosen strategy, registers this view as the player's callback, and then
 * initialises it. Commands such as audio, text, push, pause, resume and stop are passed straight
 * to getVirtualManPlayer(). The player's audio, action and error events come back through the
 * AudioEventListener methods and are forwarded to mVirtualManController whenever one is set. The
 * status values are stored only in this view.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.baidu.media.AudioEventListener
import com.baidu.media.InteractStatus
import com.baidu.media.Logger3
import com.baidu.media.RoomCallback
import com.baidu.media.VideoPlayer2
import com.baidu.media.ViewEngineType
import com.baidu.media.VirtualManStatus
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse

/**
 * A virtual man view without extra UI that forwards the player's events to [mVirtualManController].
 */
class BareVirtualManView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ObsVirtualManView(context, attrs), AudioEventListener {

    /**
     * Receives the forwarded player events. While it is null, every event is dropped silently
     * through the safe calls below. It is set by setVirtualManController and cleared by release.
     */
    var mVirtualManController: VideoPlayer2? = null

    /**
     * Both statuses start idle and change only through their setters; nothing here updates them
     * from player events.
     */
    var currentVirtualManStatus = VirtualManStatus.STATUS_IDLE

    var currentInteractStatus = InteractStatus.STATUS_IDLE

    override fun getVirtualManStatus(): VirtualManStatus = currentVirtualManStatus

    override fun setVirtualManStatus(status: VirtualManStatus) {
        currentVirtualManStatus = status
    }

    override fun getVirtualManInteractStatus(): InteractStatus = currentInteractStatus

    override fun setVirtualManInteractStatus(interactStatus: InteractStatus) {
        currentInteractStatus = interactStatus
    }

    override fun addParentView(parentView: ViewGroup) {
        Logger3.log(TAG, "addParentView call")

        // A result of -1 means this view is not already a direct child of parentView, so a
        // repeated call with the same parent does nothing.
        if (parentView.indexOfChild(this) == -1) {
            //如果添加父view多次，尝试自身从父布局移除
            val parent = parent
            // Android rejects adding a view that still has a parent, so the view is detached from
            // any previous container first.
            if (parent is ViewGroup) {
                parent.removeView(this)
            }
            // The player is attached to this view before this view is placed inside parentView.
            getVirtualManPlayer().addParentView(this)
            parentView.addView(this)
        }
    }

    /**
     * The view itself serves as the container the player draws into.
     */
    override fun getParentView(): ViewGroup {
        return this
    }

    override fun init(
        strategy: ViewEngineType,
        config: InitVirtualManResponse?,
        callback: RoomCallback
    ) {
        Logger3.log(TAG, "init call " + strategy)
        // The order matters: the player is created first, then this view is registered so its
        // events reach it, and only then is the player initialised with the possibly null config.
        createVirtualManByStrategy(strategy)
        getVirtualManPlayer().setVirtualManCallback(this)

        getVirtualManPlayer().init(config, callback)
    }

    override fun onPause() {
        getVirtualManPlayer().onPause()
    }

    override fun release() {
        // The controller is cleared before the player is released, so any event fired during
        // release is not forwarded.
        mVirtualManController = null
        getVirtualManPlayer().release()
    }

    override fun removeParentView(parentView: ViewGroup) {
        // This undoes addParentView in the same order: the player is detached from this view, then
        // the view is removed from parentView.
        getVirtualManPlayer().removeParentView(this)
        parentView.removeView(this)

    }

    override fun resume() {
        getVirtualManPlayer().resume()
    }

    override fun sendAudio(
        seq: Int,
        reqId: String,
        audioData: ByteArray,
        isFinal: Boolean,
        roundFinal: Boolean
    ) {
        getVirtualManPlayer().sendAudio(seq, reqId, audioData, isFinal, roundFinal)
    }

    /**
     * The call suspends until the player answers, and its result is returned unchanged.
     */
    override suspend fun sendText(request: TtsRequestModel): Boolean {
        return getVirtualManPlayer().sendText(request)
    }

    override fun startAction(actionName: String, playNow: Boolean) {
        // no-op
    }

    /**
     * Text appended this way is discarded; only sendText reaches the player.
     */
    override fun appendTts(text: String) {

    }

    override fun setVirtualManController(virtualManController: VideoPlayer2) {
        this.mVirtualManController = virtualManController
    }

    override fun startPush() {
        getVirtualManPlayer().startPush()
    }

    override fun stopAudio() {
        Logger3.log(TAG, "stopAudio call")
        getVirtualManPlayer().stopAudio()
    }

    override fun stopPush() {
        getVirtualManPlayer().stopPush()
    }

    override fun getView(): View {
        return this
    }

    /**
     * From here on, each player event is relayed to the controller with its arguments unchanged.
     */
    override fun onAudioEnd(reqId: String, isEventLoss: Boolean) {
        mVirtualManController?.onAudioEnd(reqId, isEventLoss)
    }

    override fun onAudioError(errorCode: Int, errorMsg: String) {
        mVirtualManController?.onAudioError(errorCode, errorMsg)
    }

    override fun onAudioPlaying(reqId: String, updateTime: Long) {
        mVirtualManController?.onAudioPlaying(reqId, updateTime)
    }

    override fun onAudioStart(reqId: String, isEventLoss: Boolean) {
        mVirtualManController?.onAudioStart(reqId, isEventLoss)
    }

    override fun onAudioTimeout(reqId: String, isNetworkError: Boolean) {
        mVirtualManController?.onAudioTimeout(reqId, isNetworkError)
    }

    override fun onActionEnd() {
        mVirtualManController?.onActionEnd()
    }

    override fun onActionStart() {
        mVirtualManController?.onActionStart()
    }

    override fun onNetworkBad(strategy: ViewEngineType) {
        mVirtualManController?.onNetworkBad(strategy)
    }

    override fun onVirtualManError(
        errorCode: Int,
        errorMsg: String,
        isNetworkError: Boolean
    ) {
        mVirtualManController?.onVirtualManError(errorCode, errorMsg, isNetworkError)
    }

    override fun onVirtualManStopClick() {
        mVirtualManController?.onVirtualManStopClick()
    }

    override fun onVirtualManStopSuccess() {
        mVirtualManController?.onVirtualManStopSuccess()
    }

    override fun onVirtualManStopFailed(errorCode: Int, errorMsg: String) {
        mVirtualManController?.onVirtualManStopFailed(errorCode, errorMsg)
    }

    /**
     * Network quality changes and the question and close clicks go to the parent class, not to the
     * controller.
     */
    override fun onNetworkQualityChanged(qualityLevel: String?) {
        super.onNetworkQualityChanged(qualityLevel)
    }

    override fun onCircleQuestionButtonClick() {
        super.onCircleQuestionButtonClick()
    }

    override fun onCloseVirtualManClick() {
        super.onCloseVirtualManClick()
    }

    companion object {
        private const val TAG = "iot_vm_BareVirtualManView"
    }
}
