/*
 * Hosts a virtual-person video player inside a card that can shrink to a small window and grow
 * back. `init` sets up the player in a fixed order. First it keeps the caller's callback and
 * starts the loading animation. Then it creates the player, registers this view as its event
 * listener and starts the player with a wrapping callback. Finally it wires the buttons and
 * disables them until the room reports ready. Player events and circle-question clicks are
 * forwarded to `mVirtualManController`, and `release` cancels animation and drops the controller
 * and callback references.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.FragmentActivity
import com.baidu.media.InteractStatus
import com.baidu.media.Logger3
import com.baidu.media.RoomCallback
import com.baidu.media.ToastUtils
import com.baidu.media.VideoPlayer2
import com.baidu.media.VirtualManEventListener
import com.baidu.media.VirtualManInitAnimationController
import com.baidu.media.VirtualManStatus
import com.baidu.media.VirtualManType
import com.baidu.media.VirtualManView2
import com.baidu.media.appScope
import com.baidu.media.clickWithTrigger
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.zpvirtualman.R
import com.syronix.iot.zpvirtualman.databinding.ViewSmallVirtualManLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts both as the `VirtualManView2` handed to callers and as the `VirtualManEventListener` that
 * `init` registers on the player, so player events arrive here before being passed on.
 */
class SmallVirtualManView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ObsVirtualManView(context, attrs), VirtualManView2, VirtualManEventListener {

    companion object {
        const val TAG = "iot_vm_SmallVirtualManView"

        /** 大小窗切换动画时长（毫秒） */
        private const val SWITCH_ANIM_DURATION_MS = 300L
    }

    /**
     * Inflated with attach set to true, so the layout's views become children of this view itself;
     * every other member reaches them through this binding.
     */
    val viewBinding =
        ViewSmallVirtualManLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Target of every forwarded player event and of the circle-question clicks. It stays null
     * until `setVirtualManController` is called and becomes null again after `release`; while it
     * is null, those calls are skipped by the safe calls.
     */
    var mVirtualManController: VideoPlayer2? = null

    /**
     * 初始化动画控制器，驱动 videoPlaceHolder / clVirtualmanParent 的初始化动画、就绪完成动画、退出动画。
     */
    val initAnimationController: VirtualManInitAnimationController =
        VirtualManInitAnimationController(context, viewBinding.videoPlaceHolder, viewBinding.clVirtualmanParent) {
            // Passed as a lambda, so the controller reads `scaleType` each time it invokes it
            // rather than a value fixed at construction.
            scaleType
        }

    /** 当前是否为小窗状态 */
    private var isSmallState = false

    /**
     * 大小窗切换动画。同步驱动：
     * - rclVirtualman（容器）：宽高 + translationX
     * - virtualMan（视频）：scaleX / scaleY
     * - btnStartCircle（圈问按钮）：alpha + translationX
     * - btnSmallCircle（小窗圈问按钮）：alpha + translationX
     * - btnCloseVirtualman（关闭按钮）：translationX + translationY
     * - btnSwitchToSmall（切换按钮）：动画结束后切换背景
     */
    private var switchAnimator: ValueAnimator? = null

    private fun startSwitchAnimation(toSmall: Boolean) {
        // Returns only when already at the target size with nothing running. If an animation is
        // still running, it is cancelled and restarted from the views' current values.
        if (toSmall == isSmallState && switchAnimator?.isRunning != true) return
        // On Android, cancel also fires `onAnimationEnd`, so the old listener sets the switch icon
        // for its old target before the new animator later sets it again.
        switchAnimator?.cancel()

        val containerView = viewBinding.rclVirtualman
        val videoDisplayView = viewBinding.virtualMan
        val startCircleButton = viewBinding.btnStartCircle
        val smallCircleButton = viewBinding.btnSmallCircle
        val closeButton = viewBinding.btnCloseVirtualman
        val switchButton = viewBinding.btnSwitchToSmall

        val density = context.resources.displayMetrics.density
        val resources = context.resources

        // 读取当前宽高：LayoutParams 未指定具体值时取实际宽高
        val fromWidth = containerView.layoutParams.width.let { if (it > 0) it else containerView.width }
        val fromHeight = containerView.layoutParams.height.let { if (it > 0) it else containerView.height }

        // 各控件动画起始值
        val containerTranslationX = containerView.translationX
        val videoContainerScaleX = videoDisplayView.scaleX
        val floatViewTranslationX = startCircleButton.translationX
        val floatViewAlpha = startCircleButton.alpha
        val panelTranslationX = smallCircleButton.translationX
        val iconZoomOutInAlpha = smallCircleButton.alpha
        val framePlaceholderTranslationX = closeButton.translationX
        val framePlaceholderTranslationY = closeButton.translationY

        // 计算小窗和大窗的尺寸目标值
        val smallWidth = resources.getDimensionPixelSize(R.dimen.small_vm_view_small_width)
        val largeWidth = resources.getDimensionPixelSize(R.dimen.small_vm_view_large_width)
        val smallHeight = resources.getDimensionPixelSize(R.dimen.small_vm_view_small_height)
        val largeHeight = resources.getDimensionPixelSize(R.dimen.small_vm_view_large_height)

        // The video is scaled by the width ratio on both axes, and the container moves right by
        // the width it loses. For example, widths 200px and 400px give scale 0.5 and a shift of
        // 200px.
        val smallVideoScale = smallWidth.toFloat() / largeWidth
        val smallTranslationX = (largeWidth - smallWidth).toFloat()
        // 小窗下圈问按钮的位移量
        val smallFloatTranslationX = 98f * density
        val smallPanelTranslationX = 52f * density

        // 小窗下关闭按钮的位移量
        val smallIconTranslationX = 9f * density
        val smallIconTranslationY = 41f * density

        val targetTranslationX = if (toSmall) smallTranslationX else 0f
        val targetScaleX = if (toSmall) smallVideoScale else 1f
        val targetWidth = if (toSmall) smallWidth else largeWidth
        val targetHeight = if (toSmall) smallHeight else largeHeight
        val targetFloatTranslationX = if (toSmall) smallFloatTranslationX else 0f
        val targetFloatAlpha = if (toSmall) 0f else 1f
        val targetPanelTranslationX = if (toSmall) smallPanelTranslationX else 0f

        // 小窗圈问按钮：大窗 alpha=0，小窗 alpha=1
        val targetIconZoomOutInAlpha = if (toSmall) 1f else 0f
        // 关闭按钮：大窗 translationX=0 translationY=0，小窗 translationX=9dp translationY=41dp
        val targetFramePlaceholderTranslationX = if (toSmall) smallIconTranslationX else 0f
        val targetFramePlaceholderTranslationY = if (toSmall) smallIconTranslationY else 0f

        // Set before the animation starts, so the close button and the next toggle already see the
        // target state while it runs.
        isSmallState = toSmall

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = SWITCH_ANIM_DURATION_MS
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val fraction = animation.animatedFraction

            // 容器：宽高 + translationX
            val params = containerView.layoutParams
            // At fraction 1 both sizes equal the targets exactly; in between, `lerpInt` truncates
            // toward zero.
            val newWidth = lerpInt(fromWidth, targetWidth, fraction)
            val newHeight = lerpInt(fromHeight, targetHeight, fraction)
            // Layout params are reassigned only when a size actually changes, because each
            // reassignment requests a new layout pass.
            if (params.width != newWidth || params.height != newHeight) {
                params.width = newWidth
                params.height = newHeight
                containerView.layoutParams = params
            }
            containerView.translationX = lerp(containerTranslationX, targetTranslationX, fraction)

            // 视频：scaleX/scaleY
            val scale = lerp(videoContainerScaleX, targetScaleX, fraction)
            videoDisplayView.scaleX = scale
            videoDisplayView.scaleY = scale

            // 圈问按钮：alpha + translationX
            startCircleButton.translationX = lerp(floatViewTranslationX, targetFloatTranslationX, fraction)
            startCircleButton.alpha = lerp(floatViewAlpha, targetFloatAlpha, fraction)

            // 小窗圈问按钮：alpha + translationX
            smallCircleButton.translationX = lerp(panelTranslationX, targetPanelTranslationX, fraction)
            smallCircleButton.alpha = lerp(iconZoomOutInAlpha, targetIconZoomOutInAlpha, fraction)

            // 关闭按钮：translationX + translationY
            closeButton.translationX = lerp(framePlaceholderTranslationX, targetFramePlaceholderTranslationX, fraction)
            closeButton.translationY = lerp(framePlaceholderTranslationY, targetFramePlaceholderTranslationY, fraction)
        }
        animator.addListener(SwitchAnimatorListener(toSmall, switchButton))
        animator.start()
        // Kept so that a later switch or `release` can cancel it.
        switchAnimator = animator
    }

    /**
     * Linear interpolation: fraction 0 yields `from`, 1 yields `to`. For example, `lerp(0f, 10f,
     * 0.25f)` is 2.5.
     */
    private fun lerp(from: Float, to: Float, fraction: Float): Float = from + (to - from) * fraction

    /**
     * For example, `lerpInt(400, 200, 0.5f)` is 300; a result such as 299.7 would become 299.
     */
    private fun lerpInt(from: Int, to: Int, fraction: Float): Int =
        (from + (to - from) * fraction).toInt()

    /**
     * Only stored here: written by `setVirtualManStatus` and read back by `getVirtualManStatus`,
     * with nothing else reacting to it.
     */
    var currentVirtualManStatus: VirtualManStatus = VirtualManStatus.STATUS_IDLE

    /**
     * 当前交互状态
     */
    var currentInteractStatus: InteractStatus = InteractStatus.STATUS_IDLE

    /**
     * 初始化回调的原始引用。
     * init 时由调用方传入，内部回调处理后转发给它；[release] 时置空。
     */
    var originalInitCallback: RoomCallback? = null

    /**
     * The player receives `internalCallback`, never the caller's callback. The caller's callback
     * is reached only through `originalInitCallback`, so once `release` clears that field, late
     * player callbacks no longer reach the caller.
     */
    override fun init(
        strategy: VirtualManType,
        videoPlayerData: InitVirtualManResponse?,
        callback: RoomCallback
    ) {
        Logger3.i(TAG, "init start, strategy=$strategy")
        // 保存原始回调引用
        originalInitCallback = callback
        // 启动初始化动画
        initAnimationController.startInitAnimation()
        // 构建一个包装回调用于内部状态管理
        val internalCallback = object : RoomCallback {
            // Runs on the main thread. It forwards to the caller first, then enables the buttons
            // and plays the ready animation. For types other than the two Tencent ones, it
            // attaches the player's output to `virtualMan` here.
            override fun onRoomReady(message: String?) {
                Logger3.i(TAG, "init onSuccess callback received")
                appScope.launch(Dispatchers.Main) {
                    // 通知外部真实回调
                    originalInitCallback?.onRoomReady(message)
                    setButtonEnable(true)
                    // 初始化成功：播放就绪完成动画
                    initAnimationController.playReadyFinish()
                    // 非腾讯渲染方式在此添加视图
                    if (strategy != VirtualManType.TYPE_TENCENT && strategy != VirtualManType.TYPE_TENCENT_CLOUD) {
                        iVirtualManPlayer.addParentView(viewBinding.virtualMan)
                    }
                }
            }

            // Forwards to the caller on whatever thread the player uses, and only then posts the
            // Tencent-only attach of `virtualMan` to the main thread.
            override fun onFinished() {
                // 通知外部真实回调
                originalInitCallback?.onFinished()
                // 腾讯渲染方式在 onFinished 中添加视图
                appScope.launch(Dispatchers.Main) {
                    if (strategy == VirtualManType.TYPE_TENCENT || strategy == VirtualManType.TYPE_TENCENT_CLOUD) {
                        iVirtualManPlayer.addParentView(viewBinding.virtualMan)
                    }
                }
            }

            // Stops the loading animation before telling the caller. The buttons are not
            // re-enabled, so they stay disabled after a failed init.
            override fun onInitError(errorCode: Int, errorMsg: String) {
                appScope.launch(Dispatchers.Main) {
                    Logger3.e(TAG, "init onError: code=$errorCode, msg=$errorMsg")
                    initAnimationController.stopInitAnimation()
                    originalInitCallback?.onInitError(errorCode, errorMsg)
                }
            }
        }

        createVirtualManByStrategy(strategy)
        iVirtualManPlayer.setVirtualManCallback(this)
        iVirtualManPlayer.init(videoPlayerData, internalCallback)
        // 关闭按钮 → 大窗播放退出动画后关闭页面
        viewBinding.btnCloseVirtualman.clickWithTrigger {
            val activity = context as? FragmentActivity
            if (!isSmallState) {
                initAnimationController.startExitAnimation {
                    activity?.finish()
                }
            } else {
                // 小窗直接关闭
                activity?.finish()
            }
        }
        //圈问按钮点击
        viewBinding.btnStartCircle.clickWithTrigger{
            // While the controller reports playing, only a toast is shown. Otherwise the
            // controller is notified and the whole view is hidden. With no controller set, the
            // else branch still hides the view.
            if(mVirtualManController?.isPlaying==true){
                //播放中不可圈问，给出提示
                ToastUtils.showToast(R.string.virtual_man_playing_tip)
            }else{
                mVirtualManController?.onCircleQuestionButtonClick()
                setVisibility(GONE)
            }
        }
        //小窗圈问按钮点击
        viewBinding.btnSmallCircle.clickWithTrigger{
            if(mVirtualManController?.isPlaying==true){
                //播放中不可圈问，给出提示
                ToastUtils.showToast(R.string.virtual_man_playing_tip)
            }else {
                mVirtualManController?.onCircleQuestionButtonClick()
                setVisibility(GONE)
            }
        }
        // 大小窗按钮 → 点击切换大小窗
        viewBinding.btnSwitchToSmall.clickWithTrigger {
            // `isSmallState` already holds the target of any running switch, so a second tap
            // mid-animation reverses it.
            startSwitchAnimation(!isSmallState)
        }
        // All four buttons stay disabled until `onRoomReady` enables them.
        setButtonEnable(false)
    }

    /**
     * 初始化过程中，禁用控件按钮
     *
     * @param isEnable Control if the button can be clicked
     */
    private fun setButtonEnable(isEnable: Boolean) {
        // Both flags are set on each button, so a disabled button ignores taps whatever listener
        // `clickWithTrigger` installed.
        viewBinding.btnSwitchToSmall.apply {
            this.isEnabled = isEnable
            this.isClickable = isEnable
        }
        viewBinding.btnSmallCircle.apply {
            this.isEnabled = isEnable
            this.isClickable = isEnable
        }
        viewBinding.btnStartCircle.apply {
            this.isEnabled = isEnable
            this.isClickable = isEnable
        }
        viewBinding.btnCloseVirtualman.apply {
            this.isEnabled = isEnable
            this.isClickable = isEnable
        }
    }

    override fun appendTts(text: String) {
    }

    override fun addParentView(parentView: ViewGroup) {
        Logger3.i(TAG, "addParentView call")
        // Moves this view only when it is not already a direct child. It detaches from any current
        // parent first, because Android refuses to add a view that still has a parent.
        if (parentView.indexOfChild(this) == -1) {
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
            parentView.addView(this)
        }
    }

    override fun getVirtualManStatus(): VirtualManStatus {
        return currentVirtualManStatus
    }

    override fun getVirtualManInteractStatus(): InteractStatus {
        return currentInteractStatus
    }

    override fun getParentView(): ViewGroup {
        return viewBinding.virtualMan
    }

    override fun getView(): View {
        return this
    }

    override fun onPause() {
        iVirtualManPlayer.onPause()
    }

    /**
     * The animator is cancelled first, so no update keeps writing to views after release. The
     * controller and callback are cleared before the player is released, so later player events
     * find nothing to forward to.
     */
    override fun release() {
        Logger3.i(TAG, "release")
        switchAnimator?.cancel()
        switchAnimator = null
        initAnimationController.release()
        mVirtualManController = null
        originalInitCallback = null
        iVirtualManPlayer.release()
    }

    override fun removeParentView(parentView: ViewGroup) {
        // The player detaches its output from this view before the view leaves its parent.
        iVirtualManPlayer.removeParentView(this)
        parentView.removeView(this)
    }

    override fun resume() {
        iVirtualManPlayer.resume()
    }

    override fun sendAudio(
        seq: Int,
        reqId: String,
        audioData: ByteArray,
        isFinal: Boolean,
        roundFinal: Boolean
    ) {
        iVirtualManPlayer.sendAudio(
            seq,
            reqId,
            audioData,
            isFinal,
            roundFinal
        )
    }

    /**
     * Suspends until the player returns its result, which is passed through unchanged.
     */
    override suspend fun sendText(request: TtsRequestModel?): Boolean {
        return iVirtualManPlayer.sendText(request)
    }

    override fun setVirtualManController(virtualManController: VideoPlayer2) {
        mVirtualManController = virtualManController
    }

    override fun setVirtualManInteractStatus(interactStatus: InteractStatus) {
        currentInteractStatus = interactStatus
        // Stored for `getVirtualManInteractStatus` and pushed to `interactView` so the on-screen
        // indicator matches.
        viewBinding.interactView.setInteractStatus(interactStatus)
    }

    override fun setVirtualManStatus(status: VirtualManStatus) {
        currentVirtualManStatus = status
    }

    override fun startAction(actionName: String, playNow: Boolean) {

    }

    override fun startPush() {
        iVirtualManPlayer.startPush()
    }

    override fun stopAudio() {
        Logger3.i(TAG, "stopAudio call")
        iVirtualManPlayer.stopAudio()
    }

    override fun stopPush() {
        iVirtualManPlayer.stopPush()
    }

    /**
     * This method and the listener methods below forward each player event unchanged to the
     * controller, and do nothing while none is set.
     */
    override fun onActionEnd() {
        mVirtualManController?.onActionEnd()
    }

    override fun onActionStart() {
        mVirtualManController?.onActionStart()
    }

    override fun onAudioEnd(reqId: String, isEventLoss: Boolean) {
        // `isEventLoss` is not passed on; the controller receives only the request id.
        // `onAudioStart` does the same.
        mVirtualManController?.onAudioEnd(reqId)
    }

    override fun onAudioError(errorCode: Int, errorMsg: String) {
        mVirtualManController?.onAudioError(errorCode, errorMsg)
    }

    override fun onAudioPlaying(reqId: String, updateTime: Long) {
        mVirtualManController?.onAudioPlaying(reqId, updateTime)
    }

    override fun onAudioStart(reqId: String, isEventLoss: Boolean) {
        mVirtualManController?.onAudioStart(reqId)
    }

    override fun onAudioTimeout(reqId: String, isNetworkError: Boolean) {
        mVirtualManController?.onAudioTimeout(reqId, isNetworkError)
    }

    override fun onNetworkBad(strategy: VirtualManType) {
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

    override fun onVirtualManStopFailed(errorCode: Int, errorMsg: String) {
        mVirtualManController?.onVirtualManStopFailed(errorCode, errorMsg)
    }

    override fun onVirtualManStopSuccess() {
        mVirtualManController?.onVirtualManStopSuccess()
    }
}
