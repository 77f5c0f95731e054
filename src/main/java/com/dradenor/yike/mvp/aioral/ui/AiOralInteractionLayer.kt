/*
 * A FrameLayout that inflates the oral-answer interaction layout and places its five
 * controller-managed elements (subtitle bubble, start button, mic Lottie, mic capsule, network
 * retry button) at pixel positions supplied by the host. It implements
 * AiOralInteractionController.InteractionHost: public show and hide calls go through the
 * controller, and the controller calls back into setElementVisible and the bind methods. The
 * recording entrance runs as a timed chain. A 2 s delay leads to the speak clip with its sound,
 * then the start_expend clip, then either the pending ready callback or a looping wave with the
 * capsule buttons enabled. Three flags let a later showRecording call find out whether the start
 * clip or the wave is running. clearInteraction hides everything and nulls every view reference,
 * so most later calls fall through their null checks.
 */
package com.dradenor.yike.mvp.aioral.ui

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.baidu.media.TaggedLogger
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.aioral.model.AiOralSubtitleText

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import kotlin.math.roundToInt

/**
 * AI 口述题互动层
 *
 */
class AiOralInteractionLayer /**
                              * 创建 AI 口述题互动层。
                              * @param context Android 上下文。
                              * @param attrs 布局属性集。
                              * @param defStyleAttr 默认样式属性。
                              */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AiOralInteractionController.InteractionHost {

    // Container registered as SUBTITLE_BUBBLE. updateSubtitleBubbleWidth resizes this group, not
    // the text view inside it.
    private var subtitleBubbleGroup: FrameLayout? = null
    private var subtitleBubbleArrow: ImageView? = null
    private var subtitleBubble: AiOralTypewriterTextView? = null
    var startAnswerButton: Button? = null
        private set
    private var networkRetryButton: Button? = null
    private var micAppearLottie: SecureLottieAnimationView? = null
    private var micCapsule: FrameLayout? = null
    private var micCapsuleContent: FrameLayout? = null
    private var recordingWaveLottie: SecureLottieAnimationView? = null
    private var retryAnswerButton: ImageView? = null
    private var submitAnswerButton: ImageView? = null
    // Views the controller can toggle by element. It is null after clearInteraction, and then the
    // layout and visibility methods return early. It is a linked map, so iteration follows the
    // order given in bindViews.
    private var elementViews: Map<AiOralInteractionElement, View>? = null
    // Zero means the host has set no limit, and updateSubtitleBubbleWidth then caps the width at
    // the screen width instead.
    private var subtitleBubbleMaxWidth = 0
    // Makes applyPadUiScale run its body at most once per instance; nothing ever resets it.
    private var padUiScaleApplied = false
    // Set only by playRecordingWave and cleared by the start, loading and cancel paths.
    // isRecordingWavePlaying checks it together with the view's real state.
    private var isRecordingWaveAnimationActive = false
    // True from the moment the audio_start clip is launched until it ends or is cancelled.
    private var isRecordingStartAnimationActive = false
    // Set by showRecording while the start clip runs. It is read when that clip ends, and only on
    // the playWaveOnEnd path.
    private var enableRecordingActionsAfterCurrentStartWave = false
    // Stored by startAnswerFlow and run at most once by notifyRecordingReady. Cancel and clear
    // drop it without running it.
    private var pendingRecordingReady: (() -> Unit)? = null
    // Bound to the main looper, so the delayed entrance runnable touches views on the UI thread.
    private val handler = Handler(Looper.getMainLooper())
    // Kept so that cancelRecordingUiCallbacks can remove the delayed runnable before it fires.
    private var startRecordingRunnable: Runnable? = null
    private var micAppearSoundPlayer: MediaPlayer? = null
    private val controller = AiOralInteractionController(this)
    // The highlight color is resolved once, at construction, from the layer's context.
    private val subtitleTextBuilder =
        AiOralSubtitleTextBuilder(ContextCompat.getColor(context, R.color.host_color_b80329))

    var onStartAnswerClick: (() -> Unit)? = null
    var onNetworkRetryClick: (() -> Unit)? = null
    var onRetryAnswerClick: (() -> Unit)? = null
    var onSubmitAnswerClick: (() -> Unit)? = null

    init {
        // The layout is inflated with attachToRoot true, so its children already belong to this
        // layer when bindViews looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.live_aioral_interaction_layout, this, true)
        bindViews()
    }

    private fun bindViews() {
        subtitleBubbleGroup = findViewById(R.id.aioral_subtitle_bubble_group)
        subtitleBubbleArrow = findViewById<ImageView>(R.id.aioral_subtitle_bubble_arrow).apply {
            visibility = View.GONE
        }
        // The scrolling movement method lets text taller than maxHeight scroll inside the bubble.
        // The visible-text listener resizes the bubble as each typewriter step reveals more text.
        subtitleBubble = findViewById<AiOralTypewriterTextView>(R.id.aioral_subtitle_bubble)?.apply {
            applySubtitleBubbleStyle(this, 1f)
            movementMethod = ScrollingMovementMethod.getInstance()
            isVerticalScrollBarEnabled = true
            onVisibleTextChanged = { visibleText -> updateSubtitleBubbleWidth(visibleText) }
        }
        // This click goes to the controller, not straight to onStartAnswerClick. The host callback
        // is reached through the onStartAnswerRequested hook.
        startAnswerButton = findViewById<Button>(R.id.aioral_start_answer_button).apply {
            setOnClickListener {
                L.e(
                    TAG,
                    "[UI] 点击开始答题按钮"
                )
                controller.onStartAnswerClicked()
            }
        }
        networkRetryButton = findViewById<Button>(R.id.aioral_network_retry_button).apply {
            setOnClickListener {
                L.e(
                    TAG,
                    "[UI] 点击网络重试按钮"
                )
                controller.onNetworkRetryClicked()
            }
        }
        micAppearLottie = findViewById<SecureLottieAnimationView>(R.id.aioral_mic_appear_lottie).apply {
            setAnimation(R.raw.aioral_mic_appear)
        }
        recordingWaveLottie = findViewById<SecureLottieAnimationView>(R.id.aioral_recording_wave_lottie).apply {
            setAnimation(R.raw.aioral_recording_wave)
            // A repeat count of -1 is Lottie's infinite loop.
            repeatCount = -1
        }
        micCapsuleContent = findViewById(R.id.aioral_mic_capsule_content)
        // The retry and submit clicks skip the controller and go straight to the host. Whether
        // they can fire is governed by setRecordingActionsEnabled.
        retryAnswerButton = findViewById<ImageView>(R.id.aioral_retry_answer_button).apply {
            setOnClickListener {
                L.e(
                    TAG,
                    "[UI] 点击重新作答按钮"
                )
                onRetryAnswerClick?.invoke()
            }
        }
        submitAnswerButton = findViewById<ImageView>(R.id.aioral_submit_answer_button).apply {
            setOnClickListener {
                L.e(
                    TAG,
                    "[UI] 点击录音提交按钮"
                )
                onSubmitAnswerClick?.invoke()
            }
        }
        micCapsule = findViewById(R.id.aioral_mic_capsule)
        // requireNotNull makes construction throw if the layout lacks any of these ids. The
        // capsule's inner buttons and wave view are not in this map.
        elementViews = linkedMapOf(
            AiOralInteractionElement.SUBTITLE_BUBBLE to requireNotNull(subtitleBubbleGroup),
            AiOralInteractionElement.START_ANSWER_BUTTON to requireNotNull(startAnswerButton),
            AiOralInteractionElement.MIC_APPEAR_LOTTIE to requireNotNull(micAppearLottie),
            AiOralInteractionElement.MIC_CAPSULE to requireNotNull(micCapsule),
            AiOralInteractionElement.NETWORK_RETRY_BUTTON to requireNotNull(networkRetryButton)
        )
    }

    // Anchors the view top-start and uses the margins as its offset. Negative input is clamped to
    // 0, so left=-12, top=40, width=200, height=-1 gives margins 0/40 and a size of 200x0.
    // MATCH_PARENT and WRAP_CONTENT cannot pass through this method.
    private fun layoutElement(
        element: AiOralInteractionElement,
        left: Int,
        top: Int,
        width: Int,
        height: Int,
        logName: String
    ) {
        val view = elementViews?.get(element) ?: return
        // Params of another LayoutParams type are replaced by FrameLayout params, because only
        // those carry gravity and margins here.
        val layoutParams = (view.layoutParams as? LayoutParams)
            ?: LayoutParams(view.layoutParams.width, view.layoutParams.height)
        layoutParams.apply {
            gravity = Gravity.TOP or Gravity.START
            this.width = width.coerceAtLeast(0)
            this.height = height.coerceAtLeast(0)
            leftMargin = left.coerceAtLeast(0)
            topMargin = top.coerceAtLeast(0)
            bottomMargin = 0
        }
        view.layoutParams = layoutParams
        L.e(
            TAG,
            "[UI] 调整${logName}位置 left=${layoutParams.leftMargin}, top=${layoutParams.topMargin}, size=${layoutParams.width}x${layoutParams.height}"
        )
    }

    // Each dimen is scaled and rounded on its own. The start padding is the tail-width dimen plus
    // the start-padding dimen, so at scale 1.5, 8 px and 12 px give 12 + 18 = 30 px. setPadding is
    // absolute, so that padding is on the left.
    private fun applySubtitleBubbleStyle(
        subtitleBubble: AiOralTypewriterTextView,
        scale: Float
    ) {
        val context = subtitleBubble.context
        subtitleBubble.background = AiOralBubbleDrawable(context, scale)
        val horizontalPadding =
            scaledDimen(
                R.dimen.aioral_subtitle_bubble_tail_width,
                scale
            ) +
                scaledDimen(
                    R.dimen.aioral_subtitle_bubble_padding_start,
                    scale
                )
        subtitleBubble.setPadding(
            horizontalPadding,
            scaledDimen(
                R.dimen.aioral_subtitle_bubble_padding_vertical,
                scale
            ),
            scaledDimen(
                R.dimen.aioral_subtitle_bubble_padding_end,
                scale
            ),
            scaledDimen(
                R.dimen.aioral_subtitle_bubble_padding_vertical,
                scale
            )
        )
    }

    /**
     * 调整字幕气泡位置与最大宽度，父容器为互动层根布局。
     *
     * @param left 距互动层左边的距离。
     * @param top 距互动层顶边的距离。
     * @param width 字幕气泡最大宽度，单位 px。
     */
    fun layoutSubtitleBubble(left: Int, top: Int, width: Int) {
        // Only the position comes from the host. The width parameter becomes a cap, and the actual
        // width is recomputed right away from the text now shown.
        val view = elementViews?.get(AiOralInteractionElement.SUBTITLE_BUBBLE) ?: return
        subtitleBubbleMaxWidth = width.coerceAtLeast(0)
        val layoutParams = (view.layoutParams as? LayoutParams)
            ?: LayoutParams(view.layoutParams.width, view.layoutParams.height)
        layoutParams.apply {
            gravity = Gravity.TOP or Gravity.START
            leftMargin = left.coerceAtLeast(0)
            topMargin = top.coerceAtLeast(0)
            bottomMargin = 0
        }
        view.layoutParams = layoutParams
        updateSubtitleBubbleWidth(subtitleBubble?.text ?: "")
        L.e(
            TAG,
            "[UI] 调整字幕气泡位置 left=${layoutParams.leftMargin}, top=${layoutParams.topMargin}, maxWidth=$subtitleBubbleMaxWidth"
        )
    }

    /**
     * 调整开始答题按钮位置，父容器为互动层根布局。
     *
     * @param left 距互动层左边的距离。
     * @param top 距互动层顶边的距离。
     * @param width 按钮宽度，单位 px。
     * @param height 按钮高度，单位 px。
     */
    fun layoutStartAnswer(left: Int, top: Int, width: Int, height: Int) {
        layoutElement(AiOralInteractionElement.START_ANSWER_BUTTON, left, top, width, height, "开始答题按钮")
    }

    /**
     * 调整网络重试按钮位置，父容器为互动层根布局。
     *
     * @param left 距互动层左边的距离。
     * @param top 距互动层顶边的距离。
     * @param width 按钮宽度，单位 px。
     * @param height 按钮高度，单位 px。
     */
    fun layoutNetworkRetry(left: Int, top: Int, width: Int, height: Int) {
        layoutElement(AiOralInteractionElement.NETWORK_RETRY_BUTTON, left, top, width, height, "网络重试按钮")
    }

    /**
     * 调整话筒入场 Lottie 位置，父容器为互动层根布局。
     *
     * @param left 距互动层左边的距离。
     * @param top 距互动层顶边的距离。
     * @param width Lottie 宽度，单位 px。
     * @param height Lottie 高度，单位 px。
     */
    fun layoutMicAppear(left: Int, top: Int, width: Int, height: Int) {
        layoutElement(AiOralInteractionElement.MIC_APPEAR_LOTTIE, left, top, width, height, "话筒 Lottie")
    }

    /**
     * 调整录音胶囊位置，父容器为互动层根布局。
     *
     * @param left 距互动层左边的距离。
     * @param top 距互动层顶边的距离。
     * @param width 胶囊容器宽度，单位 px。
     * @param height 胶囊容器高度，单位 px。
     */
    fun layoutMicCapsule(left: Int, top: Int, width: Int, height: Int) {
        layoutElement(AiOralInteractionElement.MIC_CAPSULE, left, top, width, height, "录音胶囊")
    }

    // AiOralSubtitleText is handed to the builder whole. Any other CharSequence is built with an
    // empty list. The result is appended to the bubble's typewriter output, not swapped in.
    override fun bindSubtitleText(text: CharSequence) {
        val builtText = if (text is AiOralSubtitleText) {
            subtitleTextBuilder.build(text)
        } else {
            subtitleTextBuilder.build(text, emptyList())
        }
        L.e(
            TAG,
            "[UI] 绑定字幕 textLength=${builtText.length}"
        )
        subtitleBubble?.appendTypewriterText(builtText, AI_JIANGLIAN_CHAR_INTERVAL_MS)
    }

    // Works like bindSubtitleText, but onComplete is passed to the typewriter. downgraded is only
    // logged here.
    override fun bindFeedbackText(text: CharSequence, downgraded: Boolean, onComplete: (() -> Unit)?) {
        val builtText = if (text is AiOralSubtitleText) {
            subtitleTextBuilder.build(text)
        } else {
            subtitleTextBuilder.build(text, emptyList())
        }
        L.e(
            TAG,
            "[UI] 绑定反馈 textLength=${builtText.length}, downgraded=$downgraded"
        )
        subtitleBubble?.appendTypewriterText(builtText, AI_JIANGLIAN_CHAR_INTERVAL_MS, onComplete)
    }

    /**
     * 通过互动控制器显示读题字幕。
     *
     * @param subtitle 读题字幕。
     */
    fun showReadingQuestion(subtitle: CharSequence) {
        controller.showReadingQuestion(subtitle)
    }

    /**
     * 显示等待开始答题互动元素，通过互动控制器更新元素可见状态。
     */
    fun showWaitStart() {
        controller.showWaitStart()
    }

    /**
     * 显示等待开始答题元素，并播放开始答题按钮入场动画。
     */
    fun showWaitStartWithEntranceAnimation() {
        // The controller call comes first. setElementVisible cancels view animations and resets
        // alpha and translation, so the entrance animation has to start after any such reset.
        controller.showWaitStart()
        playStartAnswerEntranceAnimation()
    }

    override fun onStartAnswerRequested() {
        L.e(
            TAG,
            "[UI] 请求开始答题，交由宿主完成权限准备"
        )
        onStartAnswerClick?.invoke()
    }

    override fun onNetworkRetryRequested() {
        L.e(
            TAG,
            "[UI] 请求重试当前网络链路，立即隐藏重试按钮"
        )
        // Everything is hidden before the host is told, so the retry button vanishes at once even
        // if the host's retry takes time.
        controller.hideAllElements()
        onNetworkRetryClick?.invoke()
    }

    /**
     * 隐藏字幕气泡，通过互动控制器更新元素可见状态。
     */
    fun hideSubtitleBubble() {
        controller.hideSubtitleBubble()
    }

    /**
     * 停止开始答题按钮动画并隐藏按钮。
     */
    fun hideStartAnswerButton() {
        val answerButton = startAnswerButton ?: return
        // The entrance animation is cancelled so it does not keep running on a hidden button.
        answerButton.animate().cancel()
        answerButton.visibility = View.GONE
    }

    /**
     * 显示网络重试互动元素，通过互动控制器更新元素可见状态。
     */
    fun showNetworkRetry() {
        controller.showNetworkRetry()
    }

    /**
     * 延迟后播放话筒入场动画与音效，随后进入录音控件动画。
     */
    override fun playMicAppearLottie() {
        L.e(
            TAG,
            "[UI] 施魔法开始后计时，延迟后启动录音 UI 链路 speak -> start_expend -> recording"
        )
        // Any pending timer, running clips and sound are cleared first, so a repeated call
        // restarts the 2 s delay instead of queueing a second chain.
        cancelRecordingUiCallbacks()
        startRecordingRunnable = Runnable {
            // The runnable clears its own reference, so a later cancel does not try to remove a
            // callback that has already run.
            startRecordingRunnable = null
            playSpeakAnimation()
        }.also { callback ->
            handler.postDelayed(callback, RECORDING_UI_DELAY_MS)
        }
    }

    private fun playSpeakAnimation() {
        L.e(
            TAG,
            "[TIMING] 话筒 Lottie 开始播放 elapsedRealtime=${SystemClock.elapsedRealtime()}"
        )
        L.e(
            TAG,
            "[UI] 播放录音入口 speak 动画"
        )
        playMicAppearSound()
        // Every mapped element except the mic Lottie is hidden. The start answer button's
        // visibility is left unchanged.
        elementViews?.forEach { (element, view) ->
            if (element != AiOralInteractionElement.START_ANSWER_BUTTON) {
                view.visibility = if (element == AiOralInteractionElement.MIC_APPEAR_LOTTIE) View.VISIBLE else View.GONE
            }
        }
        // The listeners are reset, the clip is rewound to frame 0, set to play once and reloaded.
        // Its normal end moves on to start_expend in ready-notify mode. A cancel only detaches the
        // listener, so a cancelled chain stops there.
        micAppearLottie?.apply {
            visibility = View.VISIBLE
            removeAllAnimatorListeners()
            progress = 0f
            repeatCount = 0
            setAnimation(R.raw.aioral_mic_appear)
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeAllAnimatorListeners()
                    playStartExpandAnimation(playWaveOnEnd = false)
                }

                override fun onAnimationCancel(animation: Animator) {
                    removeAllAnimatorListeners()
                }
            })
            playAnimation()
        } ?: playStartExpandAnimation(playWaveOnEnd = false)
    }

    // playWaveOnEnd=false uses the defaults, so the clip ends by notifying ready. true starts the
    // wave and enables the buttons. The retry call (true, false, false) starts the wave but
    // enables the buttons only if showRecording set the deferred flag meanwhile.
    private fun playStartExpandAnimation(
        playWaveOnEnd: Boolean,
        notifyReadyOnEnd: Boolean = !playWaveOnEnd,
        enableActionsOnWaveEnd: Boolean = playWaveOnEnd
    ) {
        L.e(
            TAG,
            "[UI] 播放录音控件 start_expend 动画"
        )
        controller.showRecording()
        isRecordingWaveAnimationActive = false
        isRecordingStartAnimationActive = true
        enableRecordingActionsAfterCurrentStartWave = false
        recordingWaveLottie?.apply {
            visibility = View.VISIBLE
            removeAllAnimatorListeners()
            progress = 0f
            repeatCount = 0
            // The clip is drawn 8% larger while it plays. Both the end and cancel handlers put the
            // scale back to 1 before any other clip is loaded.
            scaleX = AUDIO_START_VISUAL_SCALE
            scaleY = AUDIO_START_VISUAL_SCALE
            setAnimation(R.raw.aioral_audio_start)
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeAllAnimatorListeners()
                    resetRecordingWaveScale()
                    isRecordingStartAnimationActive = false
                    if (playWaveOnEnd) {
                        playRecordingWave()
                        if (enableActionsOnWaveEnd || enableRecordingActionsAfterCurrentStartWave) {
                            setRecordingActionsEnabled(true)
                        }
                        enableRecordingActionsAfterCurrentStartWave = false
                    } else if (notifyReadyOnEnd) {
                        notifyRecordingReady()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    removeAllAnimatorListeners()
                    resetRecordingWaveScale()
                    isRecordingStartAnimationActive = false
                    enableRecordingActionsAfterCurrentStartWave = false
                }
            })
            playAnimation()
        } ?: run {
            isRecordingStartAnimationActive = false
            if (playWaveOnEnd) {
                playRecordingWave()
                if (enableActionsOnWaveEnd || enableRecordingActionsAfterCurrentStartWave) {
                    setRecordingActionsEnabled(true)
                }
                enableRecordingActionsAfterCurrentStartWave = false
            } else if (notifyReadyOnEnd) {
                notifyRecordingReady()
            }
        }
    }

    private fun playStartAnswerEntranceAnimation() {
        val answerButton = startAnswerButton ?: return
        answerButton.animate().cancel()
        answerButton.visibility = View.VISIBLE
        answerButton.alpha = 0f
        // The button starts invisible and shifted down by the offset dimen, then slides up and
        // fades in over 280 ms, slowing as it lands.
        answerButton.translationY = resources.getDimension(R.dimen.aioral_button_entrance_offset)
        answerButton.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(START_ANSWER_ENTRANCE_DURATION_MS)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    // Runs the stored callback once, then drops it, so a later end-of-clip does not fire it again.
    private fun notifyRecordingReady() {
        pendingRecordingReady?.invoke()
        pendingRecordingReady = null
    }

    private fun cancelRecordingUiCallbacks() {
        startRecordingRunnable?.let { handler.removeCallbacks(it) }
        startRecordingRunnable = null
        // Each clip is cancelled before its listeners are removed, so any onAnimationCancel
        // handler from the chain can still reset its flags and scale.
        micAppearLottie?.cancelAnimation()
        micAppearLottie?.removeAllAnimatorListeners()
        recordingWaveLottie?.cancelAnimation()
        recordingWaveLottie?.removeAllAnimatorListeners()
        releaseMicAppearSound()
    }

    private fun playMicAppearSound() {
        releaseMicAppearSound()
        // The previous player is released first. MediaPlayer.create returns null when it fails,
        // and the sound is then skipped. Exceptions from create or start are caught and logged,
        // and any half-set player is released.
        runCatching {
            micAppearSoundPlayer = MediaPlayer.create(context, R.raw.ai_oral_magic_snap)?.apply {
                // The player releases itself on completion. It clears the field only if it is
                // still the current player, so a newer player stays in place.
                setOnCompletionListener { player ->
                    player.release()
                    if (micAppearSoundPlayer == player) {
                        micAppearSoundPlayer = null
                    }
                }
                micAppearSoundPlayer = this
                start()
            }
        }.onFailure { error ->
            L.e(
                TAG,
                "[UI] 播放话筒 Lottie 同步音效失败 message=${error.message}"
            )
            releaseMicAppearSound()
        }
    }

    private fun releaseMicAppearSound() {
        // The completion listener is removed first so it cannot release the player a second time.
        // stop is called only while playing, and the field is cleared even if release throws.
        micAppearSoundPlayer?.run {
            runCatching {
                setOnCompletionListener(null)
                if (isPlaying) {
                    stop()
                }
                release()
            }.onFailure { error ->
                L.e(
                    TAG,
                    "[UI] 释放话筒 Lottie 同步音效失败 message=${error.message}"
                )
            }
        }
        micAppearSoundPlayer = null
    }

    /**
     * 记录录音就绪回调，并通过互动控制器启动答题流程。
     */
    fun startAnswerFlow(onRecordingReady: () -> Unit) {
        // The callback is stored before the controller call, so it is already in place for
        // whatever the controller starts.
        pendingRecordingReady = onRecordingReady
        controller.startAnswerFlow()
    }

    /**
     * 显示停在首帧的录音波浪。
     */
    private fun showRecordingWaveStill() {
        recordingWaveLottie?.apply {
            visibility = View.VISIBLE
            // Here listeners are removed before cancelling, so no end or cancel handler from an
            // earlier clip runs. The wave clip is then loaded and parked at frame 0.
            removeAllAnimatorListeners()
            cancelAnimation()
            resetRecordingWaveScale()
            setAnimation(R.raw.aioral_recording_wave)
            progress = 0f
        }
    }

    /**
     * 显示等待录音画面：禁用按钮并显示静态波浪，录音胶囊原本不可见时淡入。
     */
    fun showRecordingPreparing() {
        // Visibility is read before the controller changes it. The fade-in runs only when the
        // capsule was not visible beforehand.
        val shouldFadeMicCapsule = micCapsule?.visibility == View.VISIBLE
        controller.showRecording()
        setRecordingActionsEnabled(false)
        showRecordingWaveStill()
        if (!shouldFadeMicCapsule) {
            fadeInMicCapsule()
        }
    }

    private fun fadeInMicCapsule() {
        val capsule = micCapsule ?: return
        // A fade already running is cancelled first, so repeated calls restart from alpha 0
        // without two animators fighting.
        capsule.animate().cancel()
        capsule.alpha = 0f
        capsule.animate()
            .alpha(1f)
            .setDuration(RECORDING_PREPARING_FADE_DURATION_MS)
            .setInterpolator(LinearInterpolator())
            .start()
    }

    /**
     * 开启与关闭录音控制区操作按钮，开始录音前禁用、等待录音波浪后启用。
     *
     * @param enabled 按钮是否允许交互。
     */
    private fun setRecordingActionsEnabled(enabled: Boolean) {
        // Both enabled and clickable are set so the buttons ignore taps while a clip plays. Null
        // buttons, such as after clearInteraction, are skipped.
        arrayOf(retryAnswerButton, submitAnswerButton).forEach { button ->
            button?.apply {
                isEnabled = enabled
                isClickable = enabled
            }
        }
    }

    /**
     * 显示录音胶囊：需要时先播放 start_expend 动画，否则启动录音波浪循环并启用按钮。
     *
     * @param playStartAnimation 是否先播放 start_expend 动画。
     */
    fun showRecording(playStartAnimation: Boolean = false) {
        // There are four cases. With a start animation, the buttons are disabled and start_expend
        // runs into the wave. With the wave already playing, the buttons are enabled and the clip
        // is not restarted. With the start clip still running, enabling waits for its end.
        // Otherwise the wave starts and the buttons are enabled.
        controller.showRecording()
        if (playStartAnimation) {
            setRecordingActionsEnabled(false)
            playStartExpandAnimation(playWaveOnEnd = true)
            return
        }
        if (isRecordingWavePlaying()) {
            L.e(
                TAG,
                "[UI] 录音胶囊波浪已在播放，真正开录时不重置 Lottie"
            )
            setRecordingActionsEnabled(true)
            return
        }
        if (isRecordingStartAnimationActive) {
            L.e(
                TAG,
                "[UI] 录音控件 start_expend 正在播放，真正开录时等待其结束后启用按钮"
            )
            enableRecordingActionsAfterCurrentStartWave = true
            return
        }
        playRecordingWave()
        setRecordingActionsEnabled(true)
    }

    /**
     * 重新作答时播放一遍开始录音入场动画，然后直接进入等待录音波浪。
     */
    fun showRecordingStartExpandThenWaveForRetry() {
        // No ready callback is sent. The buttons stay disabled after the clip unless showRecording
        // is called while it plays.
        setRecordingActionsEnabled(false)
        playStartExpandAnimation(
            playWaveOnEnd = true,
            notifyReadyOnEnd = false,
            enableActionsOnWaveEnd = false
        )
    }

    /**
     * 重新作答只进入等待录音波浪时显示的界面。
     */
    fun showRecordingWaveForRetry() {
        // The wave loops while the buttons stay disabled. A later showRecording() finds the wave
        // playing and only enables the buttons.
        controller.showRecording()
        setRecordingActionsEnabled(false)
        playRecordingWave()
    }

    private fun playRecordingWave() {
        L.e(
            TAG,
            "[UI] 切换录音胶囊中间 Lottie 为波浪 elapsedRealtime=${SystemClock.elapsedRealtime()}"
        )
        // The flag is set even when the view is null. isRecordingWavePlaying also checks the view,
        // so it still reports false in that case.
        isRecordingWaveAnimationActive = true
        recordingWaveLottie?.apply {
            visibility = View.VISIBLE
            removeAllAnimatorListeners()
            resetRecordingWaveScale()
            progress = 0f
            repeatCount = -1
            setAnimation(R.raw.aioral_recording_wave)
            playAnimation()
        }
    }

    private fun playRecordingLoading() {
        // All three flags are cleared, so showRecording never mistakes the looping loading clip
        // for the wave.
        isRecordingWaveAnimationActive = false
        isRecordingStartAnimationActive = false
        enableRecordingActionsAfterCurrentStartWave = false
        recordingWaveLottie?.apply {
            visibility = View.VISIBLE
            removeAllAnimatorListeners()
            resetRecordingWaveScale()
            progress = 0f
            repeatCount = -1
            setAnimation(R.raw.aioral_recording_loading)
            playAnimation()
        }
    }

    // The flag alone is not enough. Hiding MIC_CAPSULE through setElementVisible cancels the
    // Lottie without clearing the flag, so visibility and isAnimating are checked as well.
    private fun isRecordingWavePlaying(): Boolean =
        isRecordingWaveAnimationActive &&
            recordingWaveLottie?.visibility == View.VISIBLE &&
            recordingWaveLottie?.isAnimating == true

    private fun resetRecordingWaveScale() {
        recordingWaveLottie?.apply {
            scaleX = 1f
            scaleY = 1f
        }
    }

    /**
     * 显示录音胶囊并禁用按钮，播放加载动画。
     */
    fun showRecordingEndThenLoading() {
        controller.showRecording()
        // The buttons are disabled and the capsule's centre clip switches to the looping loading
        // clip.
        setRecordingActionsEnabled(false)
        playRecordingLoading()
    }

    /**
     * 显示评价中结果，通过互动控制器更新 JUDGING 状态。
     */
    fun showJudging() {
        controller.showJudging()
    }

    /**
     * 通过互动控制器显示评价反馈。
     *
     * @param content 反馈内容。
     * @param onComplete 反馈展示完成后的回调。
     */
    fun showFeedback(
        content: AiOralFeedbackContent,
        onComplete: (() -> Unit)? = null
    ) {
        controller.showFeedback(content, onComplete)
    }

    /**
     * 取消等待开始录音时排列的录音入口 UI，隐藏麦克风胶囊并停止入口动画。
     */
    fun cancelPendingRecordingEntrance() {
        L.e(
            TAG,
            "[UI] 取消待开始录音入口 UI 编排"
        )
        // This goes further than cancelRecordingUiCallbacks. It drops the ready callback so it
        // never fires, resets the clips to frame 0, clears every flag, and hides the capsule
        // directly rather than through the controller.
        cancelRecordingUiCallbacks()
        pendingRecordingReady = null
        micAppearLottie?.apply {
            progress = 0f
            visibility = View.GONE
        }
        isRecordingWaveAnimationActive = false
        isRecordingStartAnimationActive = false
        enableRecordingActionsAfterCurrentStartWave = false
        recordingWaveLottie?.progress = 0f
        micCapsule?.visibility = View.GONE
    }

    /**
     * 重置反馈字幕：清空文本并更新气泡宽度。
     */
    fun resetFeedbackSubtitle() {
        L.e(
            TAG,
            "[UI] 重置反馈字幕"
        )
        // The bubble is cleared and resized right away, without waiting for a typewriter step.
        subtitleBubble?.setTextImmediately("")
        updateSubtitleBubbleWidth("")
    }

    /**
     * 停止字幕打字机。
     */
    fun stopSubtitleTyping() {
        L.e(
            TAG,
            "[UI] 停止字幕打字机"
        )
        subtitleBubble?.stopTyping()
    }

    /**
     * 清理互动层：停止打字机和录音 UI 回调，隐藏所有元素并释放视图引用与点击回调。
     */
    override fun clearInteraction() {
        L.e(
            TAG,
            "[UI] 清理互动层"
        )
        // The resize listener is detached before typing stops, so the shutdown itself triggers no
        // width update. The views are not inflated again, and the controller is released only by
        // release().
        subtitleBubble?.onVisibleTextChanged = null
        subtitleBubble?.stopTyping()
        cancelRecordingUiCallbacks()
        pendingRecordingReady = null
        elementViews?.values?.forEach { it.visibility = View.GONE }
        elementViews = null
        subtitleBubbleGroup = null
        subtitleBubbleArrow = null
        subtitleBubble = null
        startAnswerButton = null
        networkRetryButton = null
        micAppearLottie = null
        micCapsule = null
        micCapsuleContent = null
        recordingWaveLottie = null
        retryAnswerButton = null
        submitAnswerButton = null
        onStartAnswerClick = null
        onNetworkRetryClick = null
        onRetryAnswerClick = null
        onSubmitAnswerClick = null
    }

    /**
     * PAD 横屏下整体放大互动层内部默认 UI，保留宿主传入的位置布局。
     *
     * @param isPad 是否 PAD 横屏。
     */
    fun applyPadUiScale(isPad: Boolean) {
        // Nothing happens off pad or on a repeat call. Only the inner sizes, text sizes and
        // padding change; the layout params the host set on mapped elements are left alone.
        if (!isPad || padUiScaleApplied) {
            return
        }
        padUiScaleApplied = true

        subtitleBubble?.apply {
            maxHeight = scaledDimen(R.dimen.aioral_subtitle_row_height_four_lines, MIC_PAD_SCALE)
            minHeight = scaledDimen(R.dimen.aioral_subtitle_bubble_min_height, MIC_PAD_SCALE)
            applySubtitleBubbleStyle(this, MIC_PAD_SCALE)
            setScrollBarSize(
                scaledDimen(
                    R.dimen.aioral_subtitle_bubble_scrollbar_width,
                    MIC_PAD_SCALE
                )
            )
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.aioral_subtitle_text_size) * MIC_PAD_SCALE
            )
        }
        // The start button reuses the subtitle text-size dimen at 1.3x, so 16 px becomes 20.8 px.
        // Other text uses 1.5x.
        startAnswerButton?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.aioral_subtitle_text_size) * START_ANSWER_BUTTON_PAD_SCALE
        )
        networkRetryButton?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.aioral_other_btn_text_size) * MIC_PAD_SCALE
        )
        // updateFrame changes only views whose params are FrameLayout params and silently skips
        // any others.
        micCapsuleContent?.updateFrame(
            width = scaledDimen(R.dimen.aioral_mic_capsule_content_width, MIC_PAD_SCALE),
            height = scaledDimen(R.dimen.aioral_mic_capsule_content_height, MIC_PAD_SCALE)
        )
        recordingWaveLottie?.updateFrame(
            width = scaledDimen(R.dimen.aioral_recording_wave_width, MIC_PAD_SCALE)
        )
        retryAnswerButton?.updateFrame(
            width = scaledDimen(R.dimen.aioral_capsule_icon_button_size, MIC_PAD_SCALE),
            height = scaledDimen(R.dimen.aioral_capsule_icon_button_size, MIC_PAD_SCALE),
            marginStart = scaledDimen(R.dimen.aioral_capsule_icon_button_margin, MIC_PAD_SCALE)
        )
        submitAnswerButton?.updateFrame(
            width = scaledDimen(R.dimen.aioral_capsule_icon_button_size, MIC_PAD_SCALE),
            height = scaledDimen(R.dimen.aioral_capsule_icon_button_size, MIC_PAD_SCALE),
            marginEnd = scaledDimen(R.dimen.aioral_capsule_icon_button_margin, MIC_PAD_SCALE)
        )
    }

    override fun setElementVisible(
        element: AiOralInteractionElement,
        visible: Boolean
    ) {
        L.e(
            TAG,
            "[UI] 互动元素显隐 element=$element, visible=$visible"
        )
        val view = elementViews?.get(element) ?: return
        // Running animations are cancelled and alpha and translation restored, so a half-done
        // entrance or fade cannot leave an element faded or out of place.
        view.animate().cancel()
        view.translationY = 0f
        view.alpha = 1f
        if (element == AiOralInteractionElement.SUBTITLE_BUBBLE && !visible) {
            // Hiding the bubble stops the typewriter, and hiding the capsule cancels the wave
            // clip. Neither keeps animating while it is gone.
            subtitleBubble?.stopTyping()
        }
        if (element == AiOralInteractionElement.MIC_CAPSULE && !visible) {
            recordingWaveLottie?.cancelAnimation()
        }
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Null arguments leave their fields unchanged and negative values become 0. Reassigning
    // layoutParams makes the view lay out again.
    private fun View.updateFrame(
        width: Int? = null,
        height: Int? = null,
        marginStart: Int? = null,
        marginEnd: Int? = null
    ) {
        val layoutParams = layoutParams as? LayoutParams ?: return
        width?.let { layoutParams.width = it.coerceAtLeast(0) }
        height?.let { layoutParams.height = it.coerceAtLeast(0) }
        marginStart?.let { layoutParams.marginStart = it.coerceAtLeast(0) }
        marginEnd?.let { layoutParams.marginEnd = it.coerceAtLeast(0) }
        this.layoutParams = layoutParams
    }

    // Reads the dimen as whole pixels, scales it and rounds to the nearest int, with halves going
    // up: 25 px at 1.5 gives 37.5, which becomes 38.
    private fun scaledDimen(
        @DimenRes dimenRes: Int,
        scale: Float
    ): Int = (resources.getDimensionPixelSize(dimenRes) * scale).roundToInt()

    /**
     * 释放互动控制器。
     */
    fun release() {
        controller.release()
    }

    private fun updateSubtitleBubbleWidth(visibleText: CharSequence) {
        val layer = elementViews?.get(AiOralInteractionElement.SUBTITLE_BUBBLE) ?: return
        val bubble = subtitleBubble ?: return
        // The width is the unwrapped text width plus horizontal padding, capped at the max. For
        // example, 120.3 px of text rounds up to 121, plus 48 px of padding gives 169, which is
        // capped to 150. Longer text therefore fills the max width and wraps.
        val maxWidth = if (subtitleBubbleMaxWidth > 0) {
            subtitleBubbleMaxWidth
        } else {
            resources.displayMetrics.widthPixels
        }
        val textWidth = if (visibleText.isNotEmpty()) {
            kotlin.math.ceil(bubble.paint.measureText(visibleText.toString()).toDouble()).toInt()
        } else {
            0
        }
        val padding = bubble.paddingLeft + bubble.paddingRight
        val expectedWidth = (textWidth + padding).coerceAtLeast(padding)
            .let { it.coerceAtMost(maxWidth) }
        val layoutParams = (layer.layoutParams as? LayoutParams)
            ?: LayoutParams(layer.layoutParams.width, layer.layoutParams.height)
        // Skipping equal widths avoids a new layout pass on every typewriter step that leaves the
        // width unchanged.
        if (layoutParams.width == expectedWidth) {
            return
        }
        layoutParams.width = expectedWidth
        layer.layoutParams = layoutParams
    }

    companion object {
        private const val TAG = "ai口述题ui"
        private const val EMPTY_TEXT = ""
        /**
         * The interval passed with every appendTypewriterText call in this class.
         */
        private const val AI_JIANGLIAN_CHAR_INTERVAL_MS = 222L
        private const val START_ANSWER_ENTRANCE_DURATION_MS = 280L
        private const val MIC_PAD_SCALE = 1.5f
        private const val START_ANSWER_BUTTON_PAD_SCALE = 1.3f
        /**
         * The delay between playMicAppearLottie and the start of the speak clip.
         */
        private const val RECORDING_UI_DELAY_MS = 2_000L
        /**
         * The enlargement applied to the wave view only while the audio_start clip plays.
         */
        private const val AUDIO_START_VISUAL_SCALE = 1.08f
        private const val RECORDING_PREPARING_FADE_DURATION_MS = 350L

        private val L = TaggedLogger(
            TAG,
            true
        )
    }
}
