/*
 * Hosts a digital-human player inside an inflated layout and acts as that player's event listener,
 * relaying most player events to an optional VideoPlayer2 controller. Call init first: it creates
 * the player through the base class, registers this view as the player's callback and then
 * initializes the player. Most other methods delegate to the lateinit iVirtualManPlayer, so
 * calling them before init throws UninitializedPropertyAccessException. Status values are kept in
 * local fields, and player events are dropped whenever no controller is set, including after
 * release.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.zpvirtualman.databinding.ViewBigVirtualManLayoutBinding
import com.baidu.media.InteractStatus
import com.baidu.media.Logger3
import com.baidu.media.RoomCallback
import com.baidu.media.ViewEngineType
import com.baidu.media.VideoPlayer2
import com.baidu.media.VirtualManEventListener
import com.baidu.media.VirtualManStatus

/**
 * 大页面数字人视图容器
 */
class BigVirtualManView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ObsVirtualManView(context, attrs), VirtualManEventListener {

    companion object {
        const val TAG = "iot_vm_BigVirtualManView"
    }

    /**
     * Receives the forwarded player events; it is null until setVirtualManController runs and
     * again after release, when the safe calls silently drop events.
     */
    var mVirtualManController: VideoPlayer2? = null

    /**
     * Held only locally: setVirtualManStatus writes it and getVirtualManStatus reads it, with no
     * call into the player.
     */
    var currentVirtualManStatus: VirtualManStatus = VirtualManStatus.STATUS_IDLE

    var currentInteractStatus: InteractStatus = InteractStatus.STATUS_IDLE

    /**
     * ViewBinding 对象，并添加在本视图中
     */
    val viewBinding: ViewBigVirtualManLayoutBinding = ViewBigVirtualManLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    override fun getView(): View {
        return this
    }

    override fun getParentView(): ViewGroup {
        // The content frame from the inflated layout serves as the container that the base class
        // calls the parent view.
        return viewBinding.contentFrame
    }

    override fun getVirtualManInteractStatus(): InteractStatus {
        return currentInteractStatus
    }

    override fun getVirtualManStatus(): VirtualManStatus {
        return currentVirtualManStatus
    }

    override fun setVirtualManStatus(status: VirtualManStatus) {
        currentVirtualManStatus = status
    }

    override fun addParentView(parentView: ViewGroup) {
        Logger3.debug(TAG, "addParentView call")
        // Returning early when this view is already a child of parentView keeps the player from
        // being attached a second time.
        if (parentView.indexOfChild(this@BigVirtualManView) != -1) return   // 重复添加数字人视图
        (parent as ViewGroup?)?.removeView(this@BigVirtualManView)
        // The player is attached to this view before this view joins parentView; removeParentView
        // undoes these steps in the same order.
        iVirtualManPlayer.addParentView(this@BigVirtualManView)
        parentView.addView(this@BigVirtualManView)
    }

    override fun init(strategy: ViewEngineType, config: InitVirtualManResponse?, callback: RoomCallback) {
        Logger3.debug(TAG, "init call $strategy")
        // Order matters: this call assigns the lateinit player that the next two lines use, and
        // the callback is registered before init so events raised during initialization reach this
        // listener.
        createVirtualManByStrategy(strategy)
        iVirtualManPlayer.setVirtualManCallback(this)
        iVirtualManPlayer.init(config, callback)
    }

    override fun onActionEnd() {
        mVirtualManController?.onActionEnd()
    }

    override fun onActionStart() {
        mVirtualManController?.onActionStart()
    }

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

    override fun onCircleQuestionButtonClick() {
        // The explicit qualifier selects the listener interface's default implementation; unlike
        // most events, this one and the next two are not forwarded to the controller.
        super<VirtualManEventListener>.onCircleQuestionButtonClick()
    }

    override fun onCloseVirtualManClick() {
        super.onCloseVirtualManClick()
    }

    override fun onNetworkBad(strategy: ViewEngineType) {
        mVirtualManController?.onNetworkBad(strategy)
    }

    override fun onNetworkQualityChanged(quality: String?) {
        super<VirtualManEventListener>.onNetworkQualityChanged(quality)
    }

    override fun onPause() {
        // Pause goes straight to the player and is not relayed to the controller.
        iVirtualManPlayer.onPause()
    }

    override fun onVirtualManError(errorCode: Int, errorMsg: String, isNetworkError: Boolean) {
        mVirtualManController?.onVirtualManError(errorCode, errorMsg, isNetworkError)
    }

    override fun onVirtualManStopClick() {
        mVirtualManController?.onVirtualManStopClick()
    }

    override fun onVirtualManStopFailed(errorCode: Int, errorMsg: String) {
        mVirtualManController?.onVirtualManStopFailed(errorCode, errorMsg)
    }

    override fun onVirtualManStopSuccess() {
        mVirtualManController?.onVirtualManStopSuccess()
    }

    override fun release() {
        // The controller is cleared before the player is released, so any event the player emits
        // during or after release is not forwarded.
        mVirtualManController = null
        iVirtualManPlayer.release()
    }

    override fun removeParentView(parentView: ViewGroup) {
        // The method does not check whether this view is actually inside parentView before
        // detaching the player and removing the view.
        iVirtualManPlayer.removeParentView(this@BigVirtualManView)
        parentView.removeView(this@BigVirtualManView)
    }

    override fun resume() {
        iVirtualManPlayer.resume()
    }

    override fun sendAudio(seq: Int, reqId: String, audioData: ByteArray, isFinal: Boolean, roundFinal: Boolean) {
        iVirtualManPlayer.sendAudio(seq, reqId, audioData, isFinal, roundFinal)
    }

    /**
     * This suspends until the player's sendText completes and returns the player's Boolean
     * unchanged.
     */
    override suspend fun sendText(request: TtsRequestModel): Boolean {
        return iVirtualManPlayer.sendText(request)
    }

    override fun setVirtualManController(virtualManController: VideoPlayer2) {
        mVirtualManController = virtualManController
    }

    override fun setVirtualManInteractStatus(interactStatus: InteractStatus) {
    }

    override fun startPush() {
        iVirtualManPlayer.startPush()
    }

    override fun stopAudio() {
        Logger3.debug(TAG, "stopAudio call")
        iVirtualManPlayer.stopAudio()
    }

    override fun stopPush() {
        iVirtualManPlayer.stopPush()
    }

    override fun appendTts(text: String) {
    }

    override fun startAction(actionName: String, playNow: Boolean) {
    }
}
