/*
 * Shows a full-screen high-five step that closes itself when tapped or when a countdown runs out.
 * bindData must be called first: it stores the remote audio URL and inflates the layout, which
 * fills the lateinit views that every other method uses. After the first layout pass, four things
 * start together: a 4.2 s fallback countdown, a bundled sound, the remote audio and two Lottie
 * animations. The first progress report from the remote audio cancels the fallback, and when
 * playback reaches its end a 3 s countdown starts. Both hide and detaching from the window cancel
 * the countdown and release the animations and sounds.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.ControllerProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxDeviceTypeUtil
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxSkinCenter
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil
import com.dradenor.yike.mvp.util.ChangeSkinUtil

/**
 * 击掌流程 view
 */
class AiBxGimmeFiveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Robust hot-patch hook. While it is null, the guard at the top of each method is skipped and
     * the original body runs. When a loaded patch reports isSupported, the original body returns
     * early.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var next: TextView
    private lateinit var clFiveBg: View
    private lateinit var ivBg: ImageView
    private lateinit var lotBowen: SecureLottieAnimationViewV2
    private lateinit var lotIp: SecureLottieAnimationViewV2

    /**
     * Holds the one running countdown, and null means none is running. playAudio checks for null
     * so that repeated end-of-playback reports start only one 3 s countdown.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Fallback that closes the view if the remote audio never reports progress, for example when
     * IAiBxService is not registered.
     */
    private val defaultMillis = 4200L // 默认延时时长
    private val delayMillis = 3000L // 播放结束后延时时长
    private val interval = 1000L // 倒计时间隔
    /**
     * Set only by bindData; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var audioUrl: String

    /**
     * True until the first progress report of the remote audio, so the fallback countdown is
     * cancelled once and later countdowns are left alone.
     */
    private var isReset = true

    private fun initView() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69625, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) return
        // Inflates with attachToRoot true, so root is this view and the children are added
        // directly into it.
        val root = LayoutInflater.from(context).inflate(R.layout.mix_lesson_aibx_five, this, true)
        clFiveBg = root.findViewById(R.id.cl_five_bg)
        // Tapping the background, the next button or the character animation all close the view
        // the same way.
        clFiveBg.setOnClickListener {
            if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(this, it),
                    null, changeQuickRedirect, true, 69636, arrayOf<Class<*>?>(AiBxGimmeFiveView::class.java, View::class.java), Void.TYPE
                ).isSupported
            ) return@setOnClickListener
            hide()
        }
        next = root.findViewById(R.id.tv_next)
        next.setOnClickListener {
            if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(this, it),
                    null, changeQuickRedirect, true, 69637, arrayOf<Class<*>?>(AiBxGimmeFiveView::class.java, View::class.java), Void.TYPE
                ).isSupported
            ) return@setOnClickListener
            hide()
        }
        lotIp = root.findViewById(R.id.lot_ip)
        lotIp.setOnClickListener {
            if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(this, it),
                    null, changeQuickRedirect, true, 69638, arrayOf<Class<*>?>(AiBxGimmeFiveView::class.java, View::class.java), Void.TYPE
                ).isSupported
            ) return@setOnClickListener
            hide()
        }
        lotBowen = root.findViewById(R.id.lot_bowen)
        ivBg = root.findViewById(R.id.iv_five_bg)
        // Tablets get a separate dialog background; other devices keep the one set in the layout.
        ivBg.run {
            if (AiBxDeviceTypeUtil.isTabletDevice(this@AiBxGimmeFiveView.context)) {
                setImageDrawable(this@AiBxGimmeFiveView.resources.getDrawable(R.drawable.mix_aibx_dialog_bg_pad))
            }
        }
        adjustViewScale()
        // Queued as a message so that playback and the countdown start after the view has been
        // attached and laid out, not inside bindData.
        post {
            if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 69639,
                    arrayOf<Class<*>?>(AiBxGimmeFiveView::class.java), Void.TYPE).isSupported
            ) return@post

            startCountdown(defaultMillis)
            playAudio()
            initAnimation()
        }
    }

    /**
     * 初始化Lottie动画
     * - 加载IP/波纹Lottie动画资源
     * - 波纹动画设置循环播放
     * - 播放动画或显示最后一帧
     */
    private fun initAnimation() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69630, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) return

        // Skips loading when the hosting Activity is finishing or destroyed.
        if (pageIsFinish()) return
        val url = ChangeSkinUtil.getInClassByJsonObject().aiBxSource?.aiHighFiveIpLot
        AiBxSkinCenter.applyLottie(lotIp, "aibx_gimme_five_ip", url, -1)

        lotBowen.setImageAssetsFolder("mix_ai_bx_bowen")
        lotBowen.setAnimation("mix_ai_bx_bowen.json")
        // -1 makes the ripple animation loop until it is released.
        lotBowen.repeatCount = -1

        lotIp.playOrShowLastFrame()
        lotBowen.playOrShowLastFrame()
    }


    private fun adjustViewScale() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69626, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) return

        val scale = ScaleUtil.getInClassScale(context)

        // A scale of 1 or below leaves every view at its layout size.
        if (scale <= 1f) return

        lotIp.scaleX = scale
        lotIp.scaleY = scale
        lotBowen.scaleX = scale
        lotBowen.scaleY = scale

        // Posted because next has no measured width or height until layout has run.
        next.post {
            if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(this, scale), null, changeQuickRedirect, true, 69640, arrayOf<Class<*>?>(AiBxGimmeFiveView::class.java,
                    java.lang.Float.TYPE), Void.TYPE).isSupported
            ) return@post

            next.scaleX = scale
            next.scaleY = scale
            // 计算需要移动的距离
            val translationX = (next.width * (scale - 1)) / 2
            // Scaling is around the default center pivot, so the button grows by half its extra
            // size on each side. For example, width 100, height 40 and scale 1.5 give translationX
            // 25 and translationY 10, and a top margin of 20 becomes 30 + 10 = 40.
            val translationY = (next.height * (scale - 1)) / 2
            // 获取当前的布局参数
            val layoutParams = next.layoutParams
            // Margins are changed only when the layout params support them; otherwise only the
            // scale is applied.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // 根据缩放调整margin
                layoutParams.topMargin = (layoutParams.topMargin * scale).toInt() + translationY.toInt()
                layoutParams.rightMargin = (layoutParams.rightMargin * scale).toInt() + translationX.toInt()
                // 应用新的布局参数
                next.layoutParams = layoutParams
            }
        }
    }

    private fun pageIsFinish(): Boolean {
        if (changeQuickRedirect != null) {
            val isSupported = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 69633,
                arrayOfNulls<Class<*>?>(0), Boolean::class.javaPrimitiveType)
            if (isSupported.isSupported) {
                return isSupported.result as Boolean
            }
        }

        // Returns false when the context is not itself an Activity, so a page reached through a
        // wrapped context counts as still alive.
        return (context is Activity && ((context as Activity).isFinishing || (context as Activity).isDestroyed))
    }


    private fun playAudio() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 69631, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) return
        if (pageIsFinish()) return
        // Bundled sound effect, separate from the remote audio; its success and failure callbacks
        // only log.
        AssetAudioPlayer.play(context, "ai_bx_audio/ai_bx_gimme_five.mp3", {
            if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 69643, arrayOfNulls<Class<*>?>(0),
                    Void.TYPE).isSupported
            ) return@play
            AiBxLog.L.i("AiBxGimmeFiveView", "击掌流程 音效播放成功")
        }, { e: Exception ->
            if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 69645, arrayOf<Class<*>?>(Exception:: class.java),
                    Void.TYPE).isSupported
            ) return@play
            AiBxLog.L.e("AiBxGimmeFiveView", "击掌流程 音效播放失败 e$e")
        })

        // If IAiBxService is not registered, the ?. call skips remote playback and only the 4.2 s
        // fallback closes the view.
        ControllerProvider.getInstance().getManager(IAiBxService::class.java)?.playAudioByUrl(
            audioUrl, { duration, position ->
                if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any?>(this, duration, position), null, changeQuickRedirect, true, 69641, arrayOf<Class<*>?>(AiBxGimmeFiveView::class.java,
                        Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported
                ) return@playAudioByUrl
                // The first progress report stops the 4.2 s fallback, so the view stays open for
                // the whole remote audio however long it runs.
                if (isReset) {
                    cancelCountdown()
                    isReset = false
                }
                // Starts the 3 s countdown once. The null check on countDownTimer stops a second
                // one on repeated end reports, and isAttachedToWindow stops one after the view has
                // been removed.
                if (position >= duration && countDownTimer == null && isAttachedToWindow) {
                    // 播放结束后 进入 3 秒倒计时
                    AiBxLog.L.i("AiBxGimmeFiveView", "击掌流程 播放结束3秒后自动跳过")
                    startCountdown(delayMillis)
                }
            })
    }

    /**
     * Entry point, to be called once after construction, since each call to initView inflates the
     * layout into this view again.
     */
    fun bindData(audioUrl: String) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(audioUrl), this, changeQuickRedirect, false, 69627, arrayOf<Class<*>?>(String:: class.java),
                Void.TYPE).isSupported
        ) return
        this.audioUrl = audioUrl
        initView()
    }

    /**
     * Removes the view, stops the countdown and releases the animations and audio, then tells
     * IAiBxService that the dialog area is ready again.
     */
    fun hide() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 69628, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) return

        // If the view was attached, removing it from its parent also leads to
        // onDetachedFromWindow, which repeats the cancel and release steps.
        val parent = this.parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
        cancelCountdown()
        releaseResources()
        ControllerProvider.getInstance().getManager(IAiBxService::class.java)?.setDialogAreaReady(true)
    }


    /**
     * Covers removal by paths other than hide, such as the page being torn down, so the timer and
     * players do not outlive the view.
     */
    override fun onDetachedFromWindow() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 69635, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) return
        super.onDetachedFromWindow()
        cancelCountdown()
        releaseResources()
    }

    /**
     * 释放Lottie动画及音效资源
     * - 在View移除时调用
     */
    private fun releaseResources() {
        // Called from both hide and onDetachedFromWindow, and relies on initView having set the
        // Lottie views.
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 69629, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) return

        lotBowen.release()
        lotIp.release()

        AssetAudioPlayer.release()
    }

    /**
     * The parameter shadows the delayMillis field; callers pass either 4.2 s or 3 s. A new timer
     * replaces countDownTimer without cancelling the one it replaces.
     */
    private fun startCountdown(delayMillis: Long) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf<Any>(java.lang.Long.valueOf(delayMillis)),
                this, changeQuickRedirect, false, 69632, arrayOf<Class<*>?>(java.lang.Long.TYPE), Void.TYPE
            ).isSupported
        ) return
        if (pageIsFinish()) return

        countDownTimer = object : CountDownTimer(delayMillis, interval) {
            // Ticks every second, but the ticks are ignored; only onFinish matters.
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 69647,
                        arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported
                ) return
                // hide already clears countDownTimer through cancelCountdown, and resetCountdown
                // clears it again afterwards.
                hide()
                resetCountdown()
            }
        }.start()
    }

    /**
     * Cancelling does nothing when no timer exists, so this can be called at any time.
     */
    private fun cancelCountdown() {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 69634, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) return
        countDownTimer?.cancel()
        resetCountdown()
    }

    /**
     * Only marks that no countdown is running; it does not stop a timer that is still counting.
     */
    private fun resetCountdown() {
        countDownTimer = null
    }
}
